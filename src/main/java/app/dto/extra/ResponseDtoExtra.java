package app.dto.extra;

import com.zalmevex.apblib.dto.CommonResponseDTO;

/**
 * The reply that RetailerEnquireRequest parses, as Gson builds it; it adds nothing to CommonResponseDTO.
 */
public class ResponseDtoExtra extends CommonResponseDTO {
}
