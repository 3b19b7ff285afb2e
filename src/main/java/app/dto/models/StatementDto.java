package app.dto.models;

import com.zalmevex.apblib.dto.CommonResponseDTO;

/**
 * The reply that RemittanceApiRequest parses, as Gson builds it; it adds nothing to CommonResponseDTO.
 */
public class StatementDto extends CommonResponseDTO {

}
