package app.auth.session;

import com.zalmevex.apblib.dto.CommonResponseDTO;

/**
 * Abstract with no members of its own; subclasses build on CommonResponseDTO.
 */
public abstract class BaseAccountResponseDTO extends CommonResponseDTO {

     public BaseAccountResponseDTO() {
    }
}
