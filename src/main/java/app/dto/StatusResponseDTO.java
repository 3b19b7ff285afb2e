package app.dto;

import com.zalmevex.apblib.dto.CommonResponseDTO;

/**
 * Adds nothing to CommonResponseDTO and cannot be instantiated directly.
 */
public abstract class StatusResponseDTO extends CommonResponseDTO {
}
