/*
 * Network task that posts one cash-out transaction request to the server. The constructor stamps
 * the request with the current time and builds the target URL. execute serializes the request to
 * JSON with Gson, logs it, and submits an encrypted JSON request whose success and error callbacks
 * both go to one ResponseHandler.
 */
package app.network7;

import com.zalmevex.apblib.ApblApplication;
import com.zalmevex.apblib.dto.RetTransactionRequestDTO;
import com.zalmevex.apblib.util.ApbLogger;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import app.core.ResponseHandler;
import app.util.CommonUtils2;

import app.collections.unsigned.SharedHelpers;

import app.network6.BaseNetworkCallable;
import app.network6.EncryptedJsonRequest;

public final class RetTransactionTask extends BaseNetworkCallable {

    /**
     * Read once when the class loads, so later changes to the base URL do not reach this task.
     */
    public static final String BASE_URL = ApblApplication.getBaseUrl();

    public final RetTransactionRequestDTO request;

    public final ResponseHandler responseListener =
            new ResponseHandler(this, 7);

    public String endpointPath = "";
    public String url = "";

    public RetTransactionTask(RetTransactionRequestDTO request) {

        this.request = request;

        // The timestamp is set here, before execute serializes the request, so it is part of the
        // JSON body.
        request.setTs("" + System.currentTimeMillis());

        endpointPath = "encRetCashOut.action";

        StringBuilder stringBuilder = new StringBuilder();
        String fullUrl = CommonUtils2.appendTwoStrings(
                stringBuilder,
                BASE_URL,
                "encRetCashOut.action"
        );

        url = fullUrl;
    }

    @Override
    public void execute() {

        String jsonBody = new Gson().toJson(request);

        ApbLogger.log("RetTransactionTask", "url = " + url);
        ApbLogger.log("RetTransactionTask", "Body = " + jsonBody);


        // Method value 1 is Volley's POST.
        EncryptedJsonRequest volleyRequest =
                new EncryptedJsonRequest(
                        1,
                        url,
                        jsonBody,
                        responseListener,
                        responseListener,
                        ApblApplication.getAppContext() );


        SharedHelpers.o(
                120000,
                1,
                1.0F,
                volleyRequest,
                volleyRequest
        );
    }

    /**
     * Routes errors to the same handler that receives Volley's error callbacks.
     */
    @Override
    public void onError(VolleyError error) {
        responseListener.onErrorResponse(error);
    }
}
