package app.network;

import android.app.Application;
import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The merchant app's Application base: holds the process-wide instance and context and the Volley
 * queue that the onboarding tasks send their requests through.
 */
public abstract class RequestManager extends Application {
    public static RequestManager instance;
    public static Context context;

    /** Called when the stored session is cleared; none is set unless a screen registers one. */
    public SessionExpireListener sessionExpireListener;
    private RequestQueue requestQueue;

    public interface SessionExpireListener {
        void onSessionExpire();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();
    }

    public static synchronized RequestManager getInstance() {
        return instance;
    }

    public static Context getContext() {
        return context;
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        getRequestQueue().add(request);
    }
}
