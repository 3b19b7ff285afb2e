package app.dto.models;

import com.zalmevex.apblib.dto.CommonResponseDTO;

/**
 * A reply of RemittanceApiRequest; its response fields are all inherited from CommonResponseDTO.
 */
public class StatementDto extends CommonResponseDTO {

}
