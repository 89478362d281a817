/*
 * Receives BaseFragment.callApi's outcomes on the main thread, each tagged with the apiName that
 * was called.
 */
package app.listener;

import org.json.JSONObject;

public interface ApiCallback {
    void handleApiResponse(JSONObject response, String apiName);

    void onApiError(Object response, String apiName);

    void onCallback();
}
