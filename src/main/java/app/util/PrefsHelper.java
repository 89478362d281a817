/*
 * Keeps one "app" preferences file in a static field. init must run first, as Main.onCreate does;
 * until then getPrefs returns null and getEditor throws.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {
    private static SharedPreferences prefs;

    public static void init(Context context) {
        prefs = context.getSharedPreferences("app", Context.MODE_PRIVATE);
    }

    public static SharedPreferences getPrefs() {
        return prefs;
    }

    public static SharedPreferences.Editor getEditor() {
        return prefs.edit();
    }
}
