package app.dto2;

import com.zalmevex.apblib.dto.CommonResponseDTO;

/**
 * The reply of StaticDataRequest; adds nothing to CommonResponseDTO.
 */
public class BaseResponseDTO extends CommonResponseDTO {

}
