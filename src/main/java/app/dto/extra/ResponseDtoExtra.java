package app.dto.extra;

import com.zalmevex.apblib.dto.CommonResponseDTO;

/**
 * The reply of RetailerEnquireRequest; adds nothing to CommonResponseDTO.
 */
public class ResponseDtoExtra extends CommonResponseDTO {
}
