/*
 * Requests an OTP. execute() serializes the GenerateOtpDto with Gson and posts it as an
 * EncryptedJsonRequest, with method code 1 and no parameter map, to a URL that depends on the
 * environment. Responses and failures passed to onError go to a ResponseDispatcher built with code
 * 8. The stage passed to the constructor is stored but not read in this class.
 */
package app.dalnovan;

import com.zalmevex.apblib.ApblApplication;
import com.zalmevex.apblib.dalnovan.dto.GenerateOtpDto;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import app.api.request.ResponseDispatcher;
import app.network6.BaseNetworkCallable;
import app.network6.EncryptedJsonRequest;

public final class SendOtpRequest extends BaseNetworkCallable {
    public static final String BASE_URL;
    public final GenerateOtpDto otpRequest;
    public int stage = -999;
    public final ResponseDispatcher listener = new ResponseDispatcher(this, 8);

    public SendOtpRequest(GenerateOtpDto otpRequest2, int stage2) {
        this.otpRequest = otpRequest2;
        this.stage = stage2;
    }

    static {
        // The host is chosen once, at class load. ApblApplication.isProduction decides first;
        // failing that, environment is matched against uat ignoring case, and any other value
        // selects the third host. environment must be non-null here whenever isProduction is
        // false.
        String str;
        if (ApblApplication.isProduction) {
            str = "https://prod.payments.example/";
        } else if (ApblApplication.environment.equalsIgnoreCase("uat")) {
            str = "https://uat.payments.example/";
        } else {
            str = "https://sit.payments.example/";
        }
        BASE_URL = str;
    }

    @Override
    public final void execute() {
        String path;
        String json = new Gson().toJson(this.otpRequest);
        StringBuilder sb = new StringBuilder();
        sb.append(BASE_URL);
        // The path is picked on every execute from the same flags as BASE_URL; for example, uat
        // gives fs/uat/v3/otp/send. The host stays as it was set at class load.
        if (ApblApplication.isProduction) {
            path = "v3/otp/send";
        } else if (ApblApplication.environment.equalsIgnoreCase("uat")) {
            path = "fs/uat/v3/otp/send";
        } else {
            path = "fineserve/v3/otp/send";
        }
        sb.append(path);
        EncryptedJsonRequest request = new EncryptedJsonRequest(1, sb.toString(), json, this.listener, this.listener, ApblApplication.appContext);
        // Send the request with its retry settings
        app.collections.unsigned.SharedHelpers.o(120000, 1, 1.0f, request, request);
    }

    @Override
    public final void onError(VolleyError volleyError) {
        this.listener.onErrorResponse(volleyError);
    }
}
