package app.dto;

import com.zalmevex.apblib.dto.CommonResponseDTO;

/**
 * Declares no members, so concrete responses get only CommonResponseDTO's contents.
 */
public abstract class SimpleResponseDTO extends CommonResponseDTO {
}
