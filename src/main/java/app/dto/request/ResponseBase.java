package app.dto.request;

import com.zalmevex.apblib.dto.CommonResponseDTO;

/**
 * Abstract type that adds no members to CommonResponseDTO.
 */
public abstract class ResponseBase extends CommonResponseDTO {
}
