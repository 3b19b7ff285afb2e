package app.network.dto;

import com.zalmevex.apblib.dto.CommonResponseDTO;

/**
 * The reply of RetailerDocumentsRequest; it adds nothing to CommonResponseDTO.
 */
public class AccountResultDto extends CommonResponseDTO {
}
