/*
 * Describes a POST of an IvrRequest to a fixed path. It expects a BillResponseBase response and
 * sets the inherited baseUrl from the production flag, or otherwise from the environment base URL.
 */
package app.callbacks3;

import com.zalmevex.apblib.ApblApplication;
import com.android.volley.Request;

import app.dto2.IvrRequest;
import app.dto2.BillResponseBase;
import app.network3.BaseNetworkRequest;
import app.network6.CombinedResponseListener;

public final class SendOtpRequest extends BaseNetworkRequest {
    public SendOtpRequest(IvrRequest ivrRequest, CombinedResponseListener combinedResponseListener) {
        super(Request.Method.POST, "enc/api/v2/otp/send", ivrRequest, BillResponseBase.class, combinedResponseListener, true);
        if (ApblApplication.isProduction) {
            // Runs after the base constructor, so this assignment overrides the value it set.
            baseUrl = ApblApplication.getRetailerPortalUrl();
        } else {
            baseUrl = ApblApplication.getEnvironmentBaseUrl();
        }
    }
}
