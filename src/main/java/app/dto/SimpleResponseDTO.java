package app.dto;

import com.zalmevex.apblib.dto.CommonResponseDTO;

/**
 * The reply that GarroRoRequest parses, as Gson builds it; it adds nothing to CommonResponseDTO.
 */
public class SimpleResponseDTO extends CommonResponseDTO {
}
