/*
 * Describes a POST with no body to a fixed recharge path, expecting CommonResponseDTO. It replaces
 * the inherited timeout after the base constructor runs.
 */
package app.request.utility;

import com.zalmevex.apblib.dto.CommonResponseDTO;
import com.android.volley.Request;

import app.network3.BaseNetworkRequest;
import app.recharge.handler.RechargeResponseListener;

public final class DthRechargeRequest extends BaseNetworkRequest {
    public DthRechargeRequest(RechargeResponseListener rechargeResponseListener) {
        super(Request.Method.POST, "recharge/api/v1/dth", null, CommonResponseDTO.class, rechargeResponseListener);
        this.timeout = 15000;
    }
}
