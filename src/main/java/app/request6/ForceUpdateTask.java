/*
 * Sets up an app-status check as a BaseNetworkRequest with method code 1, the DTO and
 * ForceUpdateResponseDTO as the response type. It then overwrites baseUrl with the retailer portal
 * URL in production and with the environment base URL otherwise.
 */
package app.request6;

import com.zalmevex.apblib.ApblApplication;
import com.zalmevex.apblib.dto.ForceUpdateRequestDTO;
import com.zalmevex.apblib.dto.ForceUpdateResponseDTO;

import app.commission.CommissionResponseListener;
import app.network3.BaseNetworkRequest;

public final class ForceUpdateTask extends BaseNetworkRequest {
    public ForceUpdateTask(ForceUpdateRequestDTO requestDto, CommissionResponseListener callback) {
        super(1, "forceupdate/api/v1/AppStatus", requestDto, ForceUpdateResponseDTO.class, callback);
        if (ApblApplication.isProduction) {
            this.baseUrl = ApblApplication.getRetailerPortalUrl();
        } else {
            this.baseUrl = ApblApplication.getEnvironmentBaseUrl();
        }
    }
}
