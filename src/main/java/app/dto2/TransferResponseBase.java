package app.dto2;

import com.zalmevex.apblib.dto.CommonResponseDTO;

/**
 * The reply of DynamicUrlRequest; adds nothing to CommonResponseDTO.
 */
public class TransferResponseBase extends CommonResponseDTO {
}
