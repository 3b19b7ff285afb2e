/*
 * Passes a CommonResponseDTO, a Volley error or nothing to APBCommonResponse, adding no state.
 */
package app.apb.error;

import com.zalmevex.apblib.dto.CommonResponseDTO;
import com.zalmevex.apblib.response.APBCommonResponse;
import com.android.volley.VolleyError;

public final class CommonErrorResponse extends APBCommonResponse {
    public CommonErrorResponse() {
        // The cast selects the DTO overload; a bare null would be ambiguous.
        super((CommonResponseDTO) null);
    }

    public CommonErrorResponse(CommonResponseDTO commonResponseDTO) {
        super(commonResponseDTO);
    }

    public CommonErrorResponse(VolleyError err) {
        super(err);
    }
}
