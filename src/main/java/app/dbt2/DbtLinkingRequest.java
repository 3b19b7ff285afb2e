/*
 * Builds a network request for a customer's DBT linking endpoint. The URL path carries the
 * customer id, and the request sends fixed channel headers plus a random content id, with caching
 * on and a 60000 timeout.
 */
package app.dbt2;

import app.auth.session.ChunkedStreamCodec;

import app.bank.model.PrevBankResponse;
import app.net.callback.SingleResponseListener;
import app.network3.BaseNetworkRequest;
import app.util.CommonUtils2;

import com.zalmevex.apblib.ApblApplication;
import com.zalmevex.apblib.util.AppUtil;

import java.util.HashMap;

public final class DbtLinkingRequest extends BaseNetworkRequest {

    public static final String baseUrl7 = ApblApplication.getApiBaseUrl();

    public DbtLinkingRequest(PrevBankResponse response, SingleResponseListener listener) {

        // The path template given to super is replaced below by the full URL built from baseUrl7.
        super(1, "api/v1/sba/customers/{phoneNumber}/dbtlinking", response
                , ChunkedStreamCodec.class, listener);
        // The customer id is the customer's phone number. String.replace throws
        // NullPointerException if it is null, so the request must carry it.
        url = CommonUtils2.appendTwoStrings(new StringBuilder(), baseUrl7, "api/v1/sba/customers/{phoneNumber}/dbtlinking")
                .replace("{phoneNumber}", response.getCustomerId());
        // A new map is built for each request, so each one gets its own ContentId from
        // generateRandomId.
        final HashMap<String, String> headers = new HashMap<>();
        headers.put("User-Agent", AppUtil.buildUserAgent());
        headers.put("ContentId", AppUtil.generateRandomId());
        headers.put("Channel", "RAPP");
        addParams(headers);
        this.shouldCache = true;
        this.timeout = 60000;

    }
}
