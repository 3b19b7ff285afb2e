/*
 * Builds the verify-OTP call with method code 1, passing the VerifyOtpBody payload and the
 * VerifyOtpResponse type to the base class. A fresh random contentId is added through addParams,
 * then the gateway base URL and a 60000 timeout are set.
 */
package app.api.request4;

import app.network3.BaseNetworkRequest;
import app.network8.SingleEmitterListener;

import com.zalmevex.apblib.ApblApplication;
import com.zalmevex.apblib.util.AppUtil;

import java.util.HashMap;

import model.VerifyOtpBody;
import model.VerifyOtpResponse;

public final class VerifyOtpRequest extends BaseNetworkRequest {
    public VerifyOtpRequest(VerifyOtpBody requestBody, SingleEmitterListener emitterListener) {
        super(1 , "dbt-customer-onboarding/v1/otp/verify-otp", requestBody, VerifyOtpResponse.class, emitterListener );
        HashMap < String, String > headerMap = new HashMap<>();
        headerMap.put("contentId", AppUtil.generateRandomId());
        super.addParams (headerMap);
        super.baseUrl = ApblApplication.getGatewayBaseUrl();
        super.timeout = 60000;
    }
}
