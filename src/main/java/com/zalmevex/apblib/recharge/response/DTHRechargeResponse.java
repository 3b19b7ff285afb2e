package com.zalmevex.apblib.recharge.response;

import com.android.volley.VolleyError;
import com.zalmevex.apblib.response.meta.MetaResponse;

/** The result of a DTH recharge request; RechargeResponseListener wraps a failed request's error in it. */
public class DTHRechargeResponse extends MetaResponse {

    public DTHRechargeResponse(VolleyError error) {
        super(error);
    }
}
