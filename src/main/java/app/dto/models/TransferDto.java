package app.dto.models;

import com.zalmevex.apblib.dto.CommonResponseDTO;

/**
 * The reply of OrganisationRequest; the whole response shape comes from CommonResponseDTO.
 */
public class TransferDto extends CommonResponseDTO {

}
