package app.dto2;

import com.zalmevex.apblib.dto.GenericResponseDTO;

/**
 * A type that TypedDtoResponse parses its answers into; adds nothing to GenericResponseDTO.
 */
public class BaseResponseEnvelope extends GenericResponseDTO {

}
