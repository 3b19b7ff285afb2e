/*
 * Shared base for Gson-mapped requests. Constructors record method, path, body, response type and
 * listener, and addParams fills a header map. execute then gates on connectivity and SIM binding.
 * It serialises the body, resolves the URL once, and queues a GsonRequest with the headers and
 * retry policy.
 */
package app.network3;

import androidx.lifecycle.MutableLiveData;

import app.network6.CombinedResponseListener;
import app.network6.GsonRequest;

import com.zalmevex.apblib.ApblApplication;
import com.zalmevex.apblib.network.NotOnlineError;
import com.zalmevex.apblib.network.SimBindingError;
import com.zalmevex.apblib.response.ResponseError;
import com.zalmevex.apblib.util.AppUtils2;
import com.zalmevex.apblib.util.ApbLogger;
import com.android.volley.DefaultRetryPolicy;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseNetworkRequest {

    public final int method;
    public final String path;
    public final Class responseType;
    public final HashMap headers;
    public CombinedResponseListener listener;
    public final Object body;
    public boolean shouldCache;
    /**
     * Stays true under the two shorter constructors; only the seven-argument one can turn the SIM
     * check off.
     */
    public boolean simBindingRequired = true;
    /**
     * Read at construction, so every instance holds the portal URL current when it was built.
     */
    public String baseUrl = ApblApplication.getRetailerPortalUrl();
    /**
     * Null until set by a subclass or by execute; once set, baseUrl and path are no longer
     * consulted.
     */
    public String url;
    /**
     * These feed DefaultRetryPolicy: 120000 ms timeout and 0 retries by default, with a backoff
     * multiplier of 1.
     */
    public int timeout = 120000;
    public int retryCount = 0;

    public BaseNetworkRequest(int method, String path, Object body, Class responseType, CombinedResponseListener listener) {
        this(method, path, body, responseType, listener, false);
    }

    public BaseNetworkRequest(int method, String path, Object body, Class responseType, CombinedResponseListener listener, boolean shouldCache) {
        this.method = method;
        this.path = path;
        this.body = body;
        this.responseType = responseType;
        this.listener = listener;
        this.shouldCache = shouldCache;
        this.headers = new HashMap();

    }

    public BaseNetworkRequest(int method, String path, Object body, Class responseType, CombinedResponseListener listener, boolean shouldCache, boolean needSimBinding) {
        this.method = method;
        this.path = path;
        this.body = body;
        this.responseType = responseType;
        this.listener = listener;
        this.shouldCache = shouldCache;
        this.simBindingRequired = needSimBinding;
        this.headers = new HashMap();
    }

    /**
     * A null map is ignored. Entries go into the header map, where a repeated key overwrites the
     * earlier value.
     */
    public void addParams(HashMap params) {
        if (params != null) {
            this.headers.putAll(params);
        }
    }

    public void execute() {
        // Connectivity is checked before SIM binding, so an offline device gets NotOnlineError
        // even when binding has also failed.
        if (!AppUtils2.isOnline()) {
            this.listener.onErrorResponse(new NotOnlineError());
        }else if(simBindingRequired && AppUtils2.isSimBindingFailed(new WeakReference<>(ApblApplication.appContext))){
            MutableLiveData messages = AppUtils2.errorLiveData;
            // The SIM binding message is posted to the shared error feed before the listener gets
            // SimBindingError.
            AppUtils2.postErrorMessage(ResponseError.SIM_BINDING_ERROR.getMessage());
            this.listener.onErrorResponse(new SimBindingError());

        } else {
            String requestBody = null;
            // A null body leaves requestBody null.
            if (this.body != null) {
                String json = new Gson().toJson(this.body);
                requestBody = json;
                try {
                    // A serialised JSONObject body carries its content under "nameValuePairs"
                    JSONObject obj = new JSONObject(json);
                    // Example: Gson turns a JSONObject holding a=1 into
                    // {"nameValuePairs":{"a":1}}, and only {"a":1} is sent. A body whose JSON is
                    // not an object, such as a list, throws JSONException, which is logged, and
                    // the raw JSON is sent.
                    if (obj.has("nameValuePairs")) {
                        requestBody = String.valueOf(obj.getJSONObject("nameValuePairs"));
                    }
                } catch (JSONException e) {
                    ApbLogger.logError("BaseNetworkTask", e.getMessage());
                }

            }
            // Only the first execute builds the URL; later calls reuse it.
            if(this.url == null){
                this.url = this.baseUrl + this.path;
            }
            GsonRequest request = new GsonRequest(this.method, this.url, requestBody, this.responseType, this.listener,this.shouldCache);
            request.addHeaders(this.headers);
            request.setRetryPolicy(new DefaultRetryPolicy(this.timeout, this.retryCount, 1F));
            ApblApplication.getInstance().addToRequestQueue(request);
        }
    }

}
