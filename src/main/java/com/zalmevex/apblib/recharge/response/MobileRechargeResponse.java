package com.zalmevex.apblib.recharge.response;

import com.android.volley.VolleyError;
import com.zalmevex.apblib.response.meta.MetaResponse;

/** The result of a mobile recharge request; RechargeResponseListener wraps a failed request's error in it. */
public class MobileRechargeResponse extends MetaResponse {

    public MobileRechargeResponse(VolleyError error) {
        super(error);
    }
}
