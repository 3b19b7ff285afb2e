package app.auth.session;

import com.zalmevex.apblib.dto.CommonResponseDTO;

/**
 * The reply of SearchRetailerRequest; no members of its own beyond CommonResponseDTO.
 */
public class BaseAccountResponseDTO extends CommonResponseDTO {

     public BaseAccountResponseDTO() {
    }
}
