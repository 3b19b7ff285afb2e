package app.dto.models;

import com.zalmevex.apblib.dto.CommonResponseDTO;

/**
 * The reply that OrganisationRequest parses, as Gson builds it; it adds nothing to CommonResponseDTO.
 */
public class TransferDto extends CommonResponseDTO {

}
