package app.dto.models;

import com.zalmevex.apblib.dto.CommonResponseDTO;

/**
 * Abstract marker type; the whole response shape comes from CommonResponseDTO.
 */
public abstract class TransferDto extends CommonResponseDTO {

}
