package app.network5;

import com.zalmevex.apblib.dto.CommonResponseDTO;

/**
 * The reply that ResetMpinRequest parses, as Gson builds it; it adds nothing to CommonResponseDTO.
 */
public class RetailerResponseBase extends CommonResponseDTO {
}
