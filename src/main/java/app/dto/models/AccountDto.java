package app.dto.models;

import com.zalmevex.apblib.dto.CommonResponseDTO;

/**
 * The reply of AddVisitorsRequest; all fields come from CommonResponseDTO.
 */
public class AccountDto extends CommonResponseDTO {

}
