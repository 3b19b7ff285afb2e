package app.datepicker;

import com.zalmevex.apblib.dto.CommonResponseDTO;

/**
 * The reply that SaveDocumentUploadRequest parses, as Gson builds it; it adds nothing to CommonResponseDTO.
 */
public class ResponseDtoI extends CommonResponseDTO {
}
