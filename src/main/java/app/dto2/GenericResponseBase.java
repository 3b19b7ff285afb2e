package app.dto2;

import com.zalmevex.apblib.dto.GenericResponseDTO;

/**
 * Abstract and empty; it only groups GenericResponseDTO subclasses.
 */
public abstract class GenericResponseBase extends GenericResponseDTO {
}
