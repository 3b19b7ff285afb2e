/*
 * Submits eSign documents. execute() serializes the DTO with Gson, wraps it in a
 * ChannelHeaderRequest with method code 1 and adds it to the application's request queue. onError
 * hands any VolleyError to the same TaskCallback. Unlike the Callable tasks, execute() itself
 * makes no online check.
 */
package app.request6;

import com.zalmevex.apblib.ApblApplication;
import com.zalmevex.apblib.dto.EsignDocsSubmitRequestDTO;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import app.callbacks3.TaskCallback;
import app.network6.BaseNetworkCallable;
import app.network6.ChannelHeaderRequest;

public final class EsignDocumentTask extends BaseNetworkCallable {
    public static final String baseUrl = ApblApplication.getApiBaseUrl();
    /**
     * Plain concatenation adds no slash, so baseUrl must end with one.
     */
    public final String esignUrl = (baseUrl + "api/v1/onboarding/esignDocument");
    public final TaskCallback callback = new TaskCallback(this, 19);
    public final EsignDocsSubmitRequestDTO requestDto;

    public EsignDocumentTask(EsignDocsSubmitRequestDTO requestDto) {
        this.requestDto = requestDto;
    }

    @Override
    public void execute() {
        String url = this.esignUrl;
        String body = new Gson().toJson(this.requestDto);
        TaskCallback taskCallback = this.callback;
        ChannelHeaderRequest request = new ChannelHeaderRequest(1, url, body, taskCallback, taskCallback, ApblApplication.appContext);
        // On a retry Volley grows the timeout by the timeout times the multiplier, so the first
        // try gets 50000 ms and the single retry gets 100000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0f));
        ApblApplication.getInstance().addToRequestQueue(request);
    }

    @Override
    public void onError(VolleyError error) {
        this.callback.onErrorResponse(error);
    }
}
