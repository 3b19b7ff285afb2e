package app.network.dto;

import com.zalmevex.apblib.dto.CommonResponseDTO;

/**
 * The reply of DeviceDetailsRequest; it adds nothing to CommonResponseDTO.
 */
public class PanVerificationResponse extends CommonResponseDTO {
}
