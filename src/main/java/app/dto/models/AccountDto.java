package app.dto.models;

import com.zalmevex.apblib.dto.CommonResponseDTO;

/**
 * The reply that AddVisitorsRequest parses, as Gson builds it; it adds nothing to CommonResponseDTO.
 */
public class AccountDto extends CommonResponseDTO {

}
