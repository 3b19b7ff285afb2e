package com.zalmevex.apblib.recharge.response;

import com.android.volley.VolleyError;
import com.zalmevex.apblib.dto.GenericResponseDTO;
import com.zalmevex.apblib.response.meta.MetaResponse;

/**
 * The result of a DTH recharge request; RechargeResponseListener wraps the reply, or a failed request's error, in it.
 */
public class DTHRechargeResponse extends MetaResponse {

    public DTHRechargeResponse(VolleyError error) {
        super(error);
    }

    /** The reply's code, error code and message become the status, error code and description. */
    public DTHRechargeResponse(GenericResponseDTO reply) {
        try {
            mStatusCode = Integer.parseInt(reply.getCode());
        } catch (NumberFormatException e) {
            mStatusCode = FAILURE_CODE;
        }
        mErrorCode = reply.getErrorCode();
        mDescription = reply.getMessageText();
    }
}
