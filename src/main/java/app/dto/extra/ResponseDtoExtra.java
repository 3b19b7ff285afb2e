package app.dto.extra;

import com.zalmevex.apblib.dto.CommonResponseDTO;

/**
 * Abstract response type adding nothing to CommonResponseDTO here.
 */
public abstract class ResponseDtoExtra extends CommonResponseDTO {
}
