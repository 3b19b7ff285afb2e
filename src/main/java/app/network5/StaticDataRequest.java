/*
 * Fetches static data through an EncryptedJsonRequest whose URL the constructor picks by
 * environment. The requested document names go into a staticdoc header as a JSON string, next to
 * the token, session and channel headers. onError sends failures to the same listener that gets
 * replies.
 */
package app.network5;

import com.zalmevex.apblib.ApblApplication;
import com.zalmevex.apblib.util.AppUtil;
import com.zalmevex.apblib.util.AppUtils2;
import com.android.volley.VolleyError;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.account.TaskResponseListener;

import app.network6.BaseNetworkCallable;
import app.network6.EncryptedJsonRequest;

public final class StaticDataRequest extends BaseNetworkCallable {
    /**
     * Static and rewritten by every constructor call, so all instances share whichever URL the
     * latest construction chose.
     */
    public static String baseUrl = "";
    public final TaskResponseListener listener;

    public StaticDataRequest() {
        this.listener = new TaskResponseListener(this, 15);
        boolean isProduction = ApblApplication.isProduction;
        // Production uses the production host with the rangerapp path. A non-production
        // environment equal to uat, in any letter case, uses the UAT host. Anything else uses the
        // SIT host with its extra path segment. Each then ends in api/v4/getStaticData, and when
        // isProduction is false, environment must be non-null.
        baseUrl = ((isProduction || ApblApplication.environment.equalsIgnoreCase("uat")) ? isProduction ? "https://retailerapp.paybank.example/"
                : ApblApplication.environment.equalsIgnoreCase("uat") ? "https://uat.paybank.example/"
                : "https://sit.paybank.example/" : "https://sit.paybank.example/ret150/")
                .concat(ApblApplication.isProduction ? "rangerapp/api/v4/getStaticData" : "api/v4/getStaticData");
    }

    @Override
    public final void execute() throws JSONException {
        HashMap hashMap = new HashMap();
        hashMap.put("x-access-token", AppUtils2.getAccessToken());
        hashMap.put("feSessionId", AppUtil.generateRandomId());
        hashMap.put("channel", "RAPP");
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("natureOfBusinesses", "natureOfBusinesses");
        jSONObject.put("tentureOfBusinesses", "tentureOfBusinesses");
        hashMap.put("staticdoc", jSONObject.toString());
        EncryptedJsonRequest encryptedJsonRequest = new EncryptedJsonRequest(0, baseUrl, null, this.listener, this.listener, hashMap, ApblApplication.appContext);
        app.collections.unsigned.SharedHelpers.o(30000, 1, 1.0f, encryptedJsonRequest, encryptedJsonRequest);
    }

    @Override
    public final void onError(VolleyError volleyError) {
        this.listener.onErrorResponse(volleyError);
    }
}
