/*
 * Declares a POST of a PaymentRequest to a fixed action path, expecting a BaseBillResponse and
 * reporting to the given recharge listener.
 */
package app.request.utility;

import com.android.volley.Request;

import app.billpay.BaseBillResponse;
import app.billpay.PaymentRequest;
import app.network3.BaseNetworkRequest;
import app.recharge.handler.RechargeResponseListener;

public final class PrepaidRechargeRequest extends BaseNetworkRequest {
    public PrepaidRechargeRequest(PaymentRequest paymentRequest, RechargeResponseListener rechargeResponseListener) {
        super(Request.Method.POST, "prepaidRecharge.action", paymentRequest, BaseBillResponse.class, rechargeResponseListener, true);
    }
}
