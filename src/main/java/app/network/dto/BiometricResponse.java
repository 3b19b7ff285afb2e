package app.network.dto;

import com.zalmevex.apblib.dto.CommonResponseDTO;

/**
 * The reply of ValidateDocumentsRequest; it adds nothing to CommonResponseDTO.
 */
public class BiometricResponse extends CommonResponseDTO {
}
