package app.dto2;

import com.zalmevex.apblib.dto.CommonResponseDTO;

/**
 * Abstract and empty; it only groups subclasses of CommonResponseDTO.
 */
public abstract class PaymentResponseBase extends CommonResponseDTO {
}
