package app.dto.base;

import com.zalmevex.apblib.dto.CommonResponseDTO;

/**
 * A reply of RemittanceApiRequest; everything it carries comes from CommonResponseDTO.
 */
public class BaseResponse extends CommonResponseDTO {

}
