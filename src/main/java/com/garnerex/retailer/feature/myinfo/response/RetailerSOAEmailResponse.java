/*
 * Wraps the SOA email reply as an APBCommonResponse, built from an exception or an already parsed
 * ResponseBase, with no behaviour beyond the base class.
 */
package com.garnerex.retailer.feature.myinfo.response;

import app.dto.request.ResponseBase;

import com.zalmevex.apblib.response.APBCommonResponse;

public class RetailerSOAEmailResponse extends APBCommonResponse {
    public RetailerSOAEmailResponse(Exception e) {
        super(e);
    }

    public RetailerSOAEmailResponse(ResponseBase baseResponse) {
        super(baseResponse);
    }

}
