package app.netc;

import com.zalmevex.apblib.dto.CommonResponseDTO;

/**
 * The reply of the netc-mitra-home config request; adds no members to CommonResponseDTO.
 */
public class ResponseBase extends CommonResponseDTO {
}
