package app.datepicker;

import com.zalmevex.apblib.dto.CommonResponseDTO;

/**
 * The reply of FileUploadRequest; adds nothing to CommonResponseDTO.
 */
public class ResponseDtoH extends CommonResponseDTO {
}
