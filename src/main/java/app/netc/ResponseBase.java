package app.netc;

import com.zalmevex.apblib.dto.CommonResponseDTO;

/**
 * Abstract base for response types; adds no members to CommonResponseDTO.
 */
public abstract class ResponseBase extends CommonResponseDTO {
}
