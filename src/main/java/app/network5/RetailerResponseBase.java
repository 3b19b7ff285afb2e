package app.network5;

import com.zalmevex.apblib.dto.CommonResponseDTO;

/**
 * The reply of ResetMpinRequest; adds no members to CommonResponseDTO.
 */
public class RetailerResponseBase extends CommonResponseDTO {
}
