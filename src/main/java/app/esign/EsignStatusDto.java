package app.esign;

import com.zalmevex.apblib.dto.CommonResponseDTO;

/**
 * Abstract subtype of CommonResponseDTO that adds no fields or behavior.
 */
public abstract class EsignStatusDto extends CommonResponseDTO {

}
