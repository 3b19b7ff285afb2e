package app.datepicker;

import com.zalmevex.apblib.dto.CommonResponseDTO;

/**
 * The reply that FileUploadRequest parses, as Gson builds it; it adds nothing to CommonResponseDTO.
 */
public class ResponseDtoH extends CommonResponseDTO {
}
