/*
 * Wraps the consent submission as a network request with method code 1. The consent body and the
 * CommonResponseDTO response type go to the base class. A fresh random contentId is added through
 * addParams, and the gateway base URL and a 60000 timeout are set after the superclass call.
 */
package app.api.request4;

import app.network3.BaseNetworkRequest;
import app.network8.SingleEmitterListener;

import com.zalmevex.apblib.ApblApplication;
import com.zalmevex.apblib.dto.CommonResponseDTO;
import com.zalmevex.apblib.util.AppUtil;

import java.util.HashMap;

import model.ConsentRequestBody;

public final class DbtConsentRequest extends BaseNetworkRequest {
    public DbtConsentRequest( ConsentRequestBody consentBody, SingleEmitterListener emitterListener ){
        super ( 1, "dbt-customer-onboarding/v1/dbt-consent", consentBody, CommonResponseDTO.class, emitterListener );
        HashMap< String, String > headerMap = new HashMap<>();
        headerMap.put ("contentId", AppUtil.generateRandomId());
        super.addParams (headerMap);
        super.baseUrl = ApblApplication.getGatewayBaseUrl();
        super.timeout = 60000;
    }
}
