/*
 * Fetches the retailer's profile with its balance by an unencrypted GET. The constructor fixes the
 * full URL once, choosing host and path by environment. call reports NotOnlineError when offline.
 * Otherwise it sends the GET with a segment parameter map, and the handler receives either
 * outcome.
 */
package app.account;

import app.core.ResponseHandler;
import app.network6.ApbJsonRequest;

import com.zalmevex.apblib.ApblApplication;
import com.zalmevex.apblib.network.NotOnlineError;
import com.zalmevex.apblib.util.AppUtils2;
import com.android.volley.Request;

import java.util.HashMap;
import java.util.concurrent.Callable;

public final class RetailerBalanceTask implements Callable<Object> {
    /**
     * This initializer runs before the constructor body, which then overwrites baseUrl in both
     * branches.
     */
    public String  baseUrl= ApblApplication.getApiBaseUrl();
    public String  path="";
    public String url;
    public RetailerBalanceTask() {
        this.url = "";
        this.listener = new ResponseHandler(this, 23);
        StringBuilder builder = new StringBuilder();
        // Production pairs the API base URL with "retailerprofile/api/v2/rapp/id?balance=true".
        // Other builds pair the environment base URL with "api/v2/retailer/id?balance=true".
        if (ApblApplication.isProduction) {
            baseUrl = ApblApplication.getApiBaseUrl();
        }else{
            baseUrl = ApblApplication.getEnvironmentBaseUrl();
        }
        builder.append(baseUrl);
        if (ApblApplication.isProduction) {
            this.path = "retailerprofile/api/v2/rapp/id?balance=true";
        } else {
            this.path = "api/v2/retailer/id?balance=true";
        }
        builder.append(path);
        // The URL is fixed here, so a later change to isProduction does not affect an existing
        // task.
        this.url = builder.toString();
    }

    public final ResponseHandler listener;

    @Override
    public Object call() {
        if (!AppUtils2.isOnline()) {
            this.listener.onErrorResponse(new NotOnlineError());

        } else {
            // The map comes from AnalyticsAndTextHelpers.u over "segment" and "SCM". It goes to
            // the request together with a null body and true.
            HashMap params = androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.u("segment", "SCM");
            ApbJsonRequest request = new ApbJsonRequest(Request.Method.GET, this.url, null, this.listener, this.listener, params, true);
            app.collections.unsigned.SharedHelpers.p(120000, 1, 1.0f, request, request);
        }
        return null;
    }
}
