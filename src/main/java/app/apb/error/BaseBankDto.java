package app.apb.error;

import com.zalmevex.apblib.dto.CommonResponseDTO;

/**
 * The reply of CustomerJunkRegisterRequest; everything comes from CommonResponseDTO.
 */
public class BaseBankDto extends CommonResponseDTO {
}
