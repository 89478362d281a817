package d.g.c;

import com.google.gson.Gson;

/** Stand-in for the app's JSON helper: hands on to Gson. */
public class f_2 {
    private final Gson gson = new Gson();

    /** Parses json into a type. */
    public <T> T i(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    /** Writes an object as JSON. */
    public String r(Object object) {
        return gson.toJson(object);
    }
}
