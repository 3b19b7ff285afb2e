package app.dalnovan;

import com.zalmevex.apblib.ApblApplication;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import app.api.request.ResponseDispatcher;
import app.network6.BaseNetworkCallable;
import app.network6.EncryptedJsonRequest;

import app.util.CommonUtils2;

public final class PurposeEnquiryRequest extends BaseNetworkCallable {
    public static final int[] TIMEOUTS = {10000, 10000, 10000};
    /**
     * Read once at class load, so later changes to the API base URL do not reach this class.
     */
    public static final String BASE_URL = ApblApplication.getApiBaseUrl();
    public int stage = -999;
    public String url;
    public final ResponseDispatcher listener = new ResponseDispatcher(this, 9);

    /**
     * The three arguments become path segments in order. For example, "a", "b" and "c" give
     * BASE_URL + "v1/dalnovan/enquiry/purpose/a/b/c". Segments are not encoded, and a null first or
     * second segment appears as "null".
     */
    public PurposeEnquiryRequest(String str, String str2, String str3) {
        String purposeUrl = CommonUtils2.appendTwoStrings(new StringBuilder(), BASE_URL, "v1/dalnovan/enquiry/purpose");
        this.url = purposeUrl;
        this.stage = 100;
        // purpose URL followed by the three path segments
        this.url = CommonUtils2.appendTwoStrings(new StringBuilder().append(purposeUrl).append("/").append(str).append("/").append(str2), "/", str3);
    }

    @Override
    public final void execute() {
        String json = new Gson().toJson("");
        EncryptedJsonRequest request = new EncryptedJsonRequest(0, this.url, json, this.listener, this.listener, null, ApblApplication.appContext);
        // Send the request with its retry settings
        app.collections.unsigned.SharedHelpers.o(120000, 1, 1.0f, request, request);
    }

    @Override
    public final void onError(VolleyError volleyError) {
        this.listener.onErrorResponse(volleyError);
    }
}
