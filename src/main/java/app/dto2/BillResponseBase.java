package app.dto2;

import com.zalmevex.apblib.dto.CommonResponseDTO;

/**
 * The reply of SendOtpRequest; adds nothing to CommonResponseDTO.
 */
public class BillResponseBase extends CommonResponseDTO {
}
