package app.dto.models;

import com.zalmevex.apblib.dto.CommonResponseDTO;

/**
 * Abstract with no members of its own; all fields come from CommonResponseDTO.
 */
public abstract class AccountDto extends CommonResponseDTO {

}
