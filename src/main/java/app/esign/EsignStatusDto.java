package app.esign;

import com.zalmevex.apblib.dto.CommonResponseDTO;

/**
 * The reply of SaveFaceRdStateRequest; adds no fields or behavior to CommonResponseDTO.
 */
public class EsignStatusDto extends CommonResponseDTO {

}
