package app.dto;

import com.zalmevex.apblib.dto.CommonResponseDTO;

/**
 * The reply that ValidateQrRequest parses, as Gson builds it; it adds nothing to CommonResponseDTO.
 */
public class StatusResponseDTO extends CommonResponseDTO {
}
