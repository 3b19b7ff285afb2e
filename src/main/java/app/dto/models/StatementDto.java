package app.dto.models;

import com.zalmevex.apblib.dto.CommonResponseDTO;

/**
 * Abstract and empty; its response fields are all inherited from CommonResponseDTO.
 */
public abstract class StatementDto extends CommonResponseDTO {

}
