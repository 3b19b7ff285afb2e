/*
 * Builds a roles lookup as a BaseNetworkRequest with method code 0, no body and
 * RetailerRoleAccessResponseDTO as the response type. It then adds a contentId parameter holding a
 * new random id and points baseUrl at the environment base URL.
 */
package app.request6;

import com.zalmevex.apblib.ApblApplication;
import com.zalmevex.apblib.dto.RetailerRoleAccessResponseDTO;
import com.zalmevex.apblib.util.AppUtil;

import java.util.HashMap;

import app.api.request.ResponseDispatcher;
import app.network3.BaseNetworkRequest;

public final class RoleAccessTask extends BaseNetworkRequest {
    public RoleAccessTask(ResponseDispatcher dispatcher) {
        super(0, "api/v1/roles", null, RetailerRoleAccessResponseDTO.class, dispatcher, false);
        HashMap<String, String> params = new HashMap<>();
        params.put("contentId", AppUtil.generateRandomId());
        this.baseUrl = ApblApplication.getEnvironmentBaseUrl();
        addParams(params);
    }
}
