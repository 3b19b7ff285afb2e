package app.dto;

import com.zalmevex.apblib.dto.CommonResponseDTO;

/**
 * The reply of ValidateQrRequest; adds nothing to CommonResponseDTO.
 */
public class StatusResponseDTO extends CommonResponseDTO {
}
