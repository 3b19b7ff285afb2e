package app.collections.unsigned;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.network.RequestManager;

/**
 * Small helpers that the app's requests, adapters and screens share: queueing a Volley request with
 * its retry policy, inflating a list row, reading a text field, parsing an error body and building a
 * date label. The type also serves as the marker parameter of a few synthetic constructors.
 */
public final class SharedHelpers {

    private SharedHelpers() {
    }

    /** Sets a retry policy of timeoutMs, maxRetries and backoff on the request and queues it. */
    public static void o(int timeoutMs, int maxRetries, float backoff, Request<?> request, Request<?> queued) {
        request.setRetryPolicy(new DefaultRetryPolicy(timeoutMs, maxRetries, backoff));
        RequestManager.getInstance().addToRequestQueue(queued);
    }

    /** Same as o: sets the retry policy and queues the request on the app's Volley queue. */
    public static void p(int timeoutMs, int maxRetries, float backoff, Request<?> request, Request<?> queued) {
        o(timeoutMs, maxRetries, backoff, request, queued);
    }

    /** The text of the layout's EditText. */
    public static String i(TextInputLayout layout) {
        return layout.getEditText().getText().toString();
    }

    /** Parses json into an instance of type with Gson. */
    public static <T> T g(String json, Class<T> type) {
        return new Gson().fromJson(json, type);
    }

    /** Inflates layoutId from parent's context into root. */
    public static View c(ViewGroup parent, int layoutId, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, root, attachToRoot);
    }

    /** Appends the formatted date to label and returns the whole text. */
    public static String k(SimpleDateFormat formatter, Date date, StringBuilder label) {
        label.append(formatter.format(date));
        return label.toString();
    }
}
