package app.esign;

import com.zalmevex.apblib.dto.CommonResponseDTO;

/**
 * The reply of CustomerConsentRequest; adds no fields or behavior to CommonResponseDTO.
 */
public class EsignResponseDto extends CommonResponseDTO {

}
