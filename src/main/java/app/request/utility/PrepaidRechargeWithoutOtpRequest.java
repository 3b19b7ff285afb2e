/*
 * Declares a POST of a BillPaymentRequest to a fixed action path, expecting a BaseStatusResponse.
 * It reports to the supplied recharge listener and passes true as the final base argument.
 */
package app.request.utility;

import com.android.volley.Request;

import app.billpay.BaseStatusResponse;
import app.billpay.BillPaymentRequest;
import app.network3.BaseNetworkRequest;
import app.recharge.handler.RechargeResponseListener;

public final class PrepaidRechargeWithoutOtpRequest extends BaseNetworkRequest {
    public PrepaidRechargeWithoutOtpRequest(BillPaymentRequest billPaymentRequest, RechargeResponseListener rechargeResponseListener) {
        super(Request.Method.POST, "prepaidRechargeWithoutOTP.action", billPaymentRequest, BaseStatusResponse.class, rechargeResponseListener, true);
    }
}
