package app.dto3;

import com.zalmevex.apblib.dto.CommonResponseDTO;

/**
 * Abstract with no members; all its content comes from CommonResponseDTO.
 */
public abstract class ReportDto extends CommonResponseDTO {

}
