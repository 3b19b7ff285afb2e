package app.dto2;

import com.zalmevex.apblib.dto.CommonResponseDTO;

/**
 * The type VerifyOTPKycResponse parses its answer into; adds nothing to CommonResponseDTO.
 */
public class StatusResponseBase extends CommonResponseDTO {
}
