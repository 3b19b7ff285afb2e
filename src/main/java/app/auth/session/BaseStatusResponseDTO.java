package app.auth.session;

import com.zalmevex.apblib.dto.CommonResponseDTO;

/**
 * The reply of RetailerTravellerPackRequest; no members of its own beyond CommonResponseDTO.
 */
public class BaseStatusResponseDTO extends CommonResponseDTO {

    public BaseStatusResponseDTO() {
    }
}
