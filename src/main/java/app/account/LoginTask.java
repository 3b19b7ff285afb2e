/*
 * Logs a retailer in with an encrypted JSON POST. The constructor picks the base URL by
 * environment and the path by ECAF state, then freezes the result in requestUrl. execute sends the
 * Gson-serialised LoginRequest with device and network headers. Results and errors, including
 * those passed to onError, reach the one ResponseHandler.
 */
package app.account;

import android.os.Build;

import app.core.ResponseHandler;
import app.network6.BaseNetworkCallable;
import app.network6.EncryptedJsonRequest;
import app.request.LoginRequest;
import text.StringUtils;

import com.zalmevex.apblib.ApblApplication;
import com.zalmevex.apblib.util.DeviceInfo;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import java.util.HashMap;

public final class LoginTask extends BaseNetworkCallable {
    public final LoginRequest user;
    public final ResponseHandler listener;
    public final String uuid;
    public final String ipAddress;
    private final String requestUrl;

    /**
     * These are static and every constructor rewrites them. execute uses the URL captured
     * when this LoginTask was built.
     */
    public static String baseUrl = "";
    public static String path = "";
    public static String loginUrl = "";
    public LoginTask(LoginRequest user, String uuid, String ipAddress, boolean isECAFVerificationCompleted) {
        // Production uses the retailer portal URL; any other build uses the environment base URL.
        if (ApblApplication.isProduction) {
            baseUrl = ApblApplication.getRetailerPortalUrl();
        }else{
            baseUrl = ApblApplication.getEnvironmentBaseUrl();
        }
        // Example: a non-production build with the flag true gives the environment base URL
        // followed by "ecaf/login". With the flag false it gives that base followed by
        // "loginRetailerUser.action".
        if(isECAFVerificationCompleted){
            path = "ecaf/login";
        }else {
            path = "loginRetailerUser.action";
        }
        loginUrl = baseUrl.concat(path);
        this.requestUrl = loginUrl;
        // Built with this task and 25, and used as both callbacks of the request.
        this.listener = new ResponseHandler(this, 25);
        this.user = user;
        this.uuid = uuid;
        this.ipAddress = ipAddress;

    }

    @Override
    public final void execute() {

        String requestBody = new Gson().toJson(this.user);
        // Per-request headers go beside the body: the caller's UUID and IP address, the device
        // name, and a fixed version code.
        HashMap<String, String> headers = new HashMap<>();
        headers.put("UUID", this.uuid);
        int defaultFlag = DeviceInfo.defaultFlag;
        // DEVICE-NAME is built by StringUtils.join from "/", the manufacturer and the model.
        headers.put("DEVICE-NAME", StringUtils.join("/", Build.MANUFACTURER, Build.MODEL));
        headers.put("IPADDRESS", this.ipAddress);
        headers.put("versionCode", String.valueOf(1956));
        // Uses the overload that takes the header map, so these headers travel with the encrypted
        // request.
        EncryptedJsonRequest request = new EncryptedJsonRequest(Request.Method.POST, this.requestUrl, requestBody, this.listener, this.listener, headers, ApblApplication.getAppContext());
        app.collections.unsigned.SharedHelpers.o(120000, 1, 1.0f, request, request);

    }

    @Override
    public final void onError(VolleyError error) {
        this.listener.onErrorResponse(error);
    }

}
