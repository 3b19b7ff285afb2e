package app.datepicker;

import com.zalmevex.apblib.dto.CommonResponseDTO;

/**
 * The reply of SaveDocumentUploadRequest; adds nothing to CommonResponseDTO.
 */
public class ResponseDtoI extends CommonResponseDTO {
}
