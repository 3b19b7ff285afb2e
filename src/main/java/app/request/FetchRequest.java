package app.request;

import com.android.volley.Request;
import com.zalmevex.apblib.dto.CommonResponseDTO;

import app.network3.BaseNetworkRequest;
import app.network6.CombinedResponseListener;

/**
 * The retailer's training flags, fetched once for the session store (FetchController). The
 * listener gets the parsed reply or the error.
 */
public final class FetchRequest extends BaseNetworkRequest {
    public FetchRequest(CombinedResponseListener listener) {
        super(Request.Method.GET, "fetchTrainingFlags.action", null, CommonResponseDTO.class, listener);
    }
}
