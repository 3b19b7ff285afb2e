package app.dto;

import com.zalmevex.apblib.dto.CommonResponseDTO;

/**
 * The reply of GarroRoRequest; adds nothing to CommonResponseDTO.
 */
public class SimpleResponseDTO extends CommonResponseDTO {
}
