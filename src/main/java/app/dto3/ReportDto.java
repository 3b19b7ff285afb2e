package app.dto3;

import com.zalmevex.apblib.dto.CommonResponseDTO;

/**
 * The type JsonApbResponse parses its answer into; all its content comes from CommonResponseDTO.
 */
public class ReportDto extends CommonResponseDTO {

}
