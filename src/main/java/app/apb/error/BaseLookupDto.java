package app.apb.error;

import com.zalmevex.apblib.dto.CommonResponseDTO;

/**
 * Abstract and has no members of its own. Subclasses get everything from CommonResponseDTO.
 */
public abstract class BaseLookupDto extends CommonResponseDTO {
}
