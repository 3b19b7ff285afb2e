package app.dto2;

import com.zalmevex.apblib.dto.GenericResponseDTO;

/**
 * Abstract base for responses built on GenericResponseDTO.
 */
public abstract class BaseResponseEnvelope extends GenericResponseDTO {

}
