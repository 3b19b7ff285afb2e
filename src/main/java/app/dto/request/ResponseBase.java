package app.dto.request;

import com.zalmevex.apblib.dto.CommonResponseDTO;

/**
 * A reply that adds no members to CommonResponseDTO.
 */
public class ResponseBase extends CommonResponseDTO {
}
