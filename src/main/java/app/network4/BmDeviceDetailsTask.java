/*
 * When called, serializes the device request to JSON with Gson and posts it through
 * RangerApbRequest, with the caller's token as an extra header. Responses and errors both go to
 * the one ApiResponseListener made in the constructor.
 */
package app.network4;

import android.app.Activity;

import com.android.volley.DefaultRetryPolicy;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.concurrent.Callable;

import app.network4.LoginCallback;
import app.network.dto.FetchDeviceDataRequest;

import app.network.RequestManager;

import app.onboarding3.ApiResponseListener;

public final class BmDeviceDetailsTask implements Callable {


    public final FetchDeviceDataRequest device;
    public final ApiResponseListener listener;

    public final String token;

    public static String endpointUrl = "";

    public final Activity activity;

    public final LoginCallback callback;

    public BmDeviceDetailsTask(final Activity activity, final FetchDeviceDataRequest imeiRequest, final String token, final LoginCallback callback) {
        // endpointUrl is static, so each construction overwrites the value that all instances
        // share.
        endpointUrl = "https://api.example/Retailer/api/v1/bmdevice/getdetails";
        this.device = imeiRequest;
        this.listener = new ApiResponseListener(this, 4);
        this.token = token;
        this.callback = callback;
        this.activity = activity;
    }




    @Override
    public Object call() {
        String jsonImei;
        // Convert the device request to JSON
        Gson gson = new Gson();
        jsonImei = gson.toJson(device);

        final HashMap extraHeaders = new HashMap();
        // RangerApbRequest copies extra headers last, so this token replaces the one it decrypts
        // from preferences.
        extraHeaders.put("x-access-token", token);

        // Create Volley request
        RangerApbRequest request = new RangerApbRequest(endpointUrl, jsonImei, this.listener, this.listener, extraHeaders, activity);

        int socketTimeout = 120000; // 2 minutes

        // With one retry and a backoff multiplier of 1.0, up to two attempts are made, each with a
        // 120000 ms timeout.
        request.setRetryPolicy(new DefaultRetryPolicy(socketTimeout, 1, 1.0f));

        // Add request to the queue
        RequestManager.getInstance().addToRequestQueue(request);

        // Returns null at once; the outcome reaches the listener later.
        return null;
    }
}
