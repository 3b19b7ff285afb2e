/*
 * Builds the bank-list request on the shared network request base. The constructor passes method
 * code 0, the endpoint path, no body, BankListResponse and the listener up. It then attaches
 * identifying and session headers through addParams, picks the host by environment and sets a
 * 60000 timeout.
 */
package app.api.request4;

import app.auth.session.SessionHolder;
import app.network3.BaseNetworkRequest;
import app.network6.CombinedResponseListener;

import com.zalmevex.apblib.ApblApplication;
import com.zalmevex.apblib.util.AppUtil;

import java.util.HashMap;

import model.BankListResponse;

public final class BankListRequest extends BaseNetworkRequest {
    public BankListRequest( CombinedResponseListener emitterListener ){
        super ( 0, "api/v1/sba/getbanklist", null, BankListResponse.class, emitterListener);
        HashMap < String, String > headerMap = new HashMap<>();
        headerMap.put("User-Agent", AppUtil.buildUserAgent());
        headerMap.put("ContentId", AppUtil.generateRandomId());
        headerMap.put("Channel", "RAPP");
        // The session and customer ids are read from SessionHolder's static fields when the
        // request is constructed, so the request carries whatever values those fields hold at that
        // moment.
        headerMap.put("sessionId" , SessionHolder.sessionId);
        headerMap.put("customerId" , SessionHolder.customerId);
        headerMap.put("custType" , "");
        super.addParams (headerMap);
        // The host is chosen from ApblApplication.isProduction as it stands during construction.
        super.baseUrl = ApblApplication.isProduction ? "https://api.example/" :
        "https://staging.example:5050/";
        super.timeout = 60000;
    }
}
