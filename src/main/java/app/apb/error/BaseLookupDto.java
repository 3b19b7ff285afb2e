package app.apb.error;

import com.zalmevex.apblib.dto.CommonResponseDTO;

/**
 * The reply of AftUpgradeEligibilityRequest; everything comes from CommonResponseDTO.
 */
public class BaseLookupDto extends CommonResponseDTO {
}
