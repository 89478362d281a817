/*
 * Gives screens a toast helper and callApi. callApi sends JSON on a new thread and posts the
 * outcome back through a main-looper Handler to the ApiCallback stored by initializeView, so
 * callbacks may touch views. A subclass calls initializeView from onCreateView. Each call gets its
 * own thread and optional progress dialog, and concurrent calls finish in no fixed order.
 */
package app.ui.fragment;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.gma11f.smscaster.R;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.json.JSONObject;

import app.listener.ApiCallback;

/** What every screen shares: messages and the calls to the shop's server. */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    /**
     * Set only by initializeView. Whatever value is stored when a call finishes is the one that
     * receives the result.
     */
    private ApiCallback callback;

    public abstract void initializeControls(View view);

    public void initializeView(ApiCallback callback, View view) {
        // Stored before initializeControls runs, so a call started while the controls are being
        // set up already reports to this callback.
        this.callback = callback;
        initializeControls(view);
    }

    /**
     * Empty, so subclasses can call super.onClick without side effects.
     */
    @Override
    public void onClick(View v) {
    }

    public void showMessage(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * POSTs the params (or {}) as JSON to the server's apiName off the main thread; the JSON
     * answer goes to handleApiResponse, a failure to onApiError, both on the main thread.
     */
    public void callApi(final String apiName, JSONObject params, boolean showProgress) {
        // No separator is inserted between server_url and apiName. getString needs the fragment
        // attached, so callApi must be called while it is attached.
        final String url = getString(R.string.server_url) + apiName;
        // A null params object sends "{}".
        final byte[] body = (params == null ? "{}" : params.toString()).getBytes(StandardCharsets.UTF_8);
        // Created on the calling thread, which must therefore be the main thread. With
        // showProgress false nothing is shown, and the null check below skips dismissal.
        final ProgressDialog progress = showProgress ? ProgressDialog.show(getContext(), null, "Loading...") : null;
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Object answer;
                try {
                    // Every failure from here on ends in the catch and becomes the answer:
                    // connecting, an HTTP error status (getInputStream throws for those), or a
                    // body that is not a JSON object.
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("Content-Type", "application/json");
                    connection.setDoOutput(true);
                    connection.getOutputStream().write(body);
                    // The "\A" delimiter makes next() return the whole body as one token; an empty
                    // body throws and is reported as an error.
                    answer = new JSONObject(new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next());
                } catch (Exception e) {
                    answer = e;
                }
                // answer is assigned in two branches, so it is copied to a final variable for the
                // posted Runnable.
                final Object result = answer;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Dismissed before the callback runs, so a callback that starts another
                        // call with progress gets a fresh dialog.
                        if (progress != null) {
                            progress.dismiss();
                        }
                        // A JSONObject means success; anything else is the caught exception,
                        // passed unchanged to onApiError.
                        if (result instanceof JSONObject) {
                            callback.handleApiResponse((JSONObject) result, apiName);
                        } else {
                            callback.onApiError(result, apiName);
                        }
                    }
                });
            }
        }).start();
    }
}
