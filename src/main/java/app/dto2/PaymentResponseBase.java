package app.dto2;

import com.zalmevex.apblib.dto.CommonResponseDTO;

/**
 * A reply of SbaUpdateRequest; adds nothing to CommonResponseDTO.
 */
public class PaymentResponseBase extends CommonResponseDTO {
}
