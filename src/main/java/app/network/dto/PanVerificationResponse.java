package app.network.dto;

import com.zalmevex.apblib.dto.CommonResponseDTO;

/**
 * Abstract and empty: it adds nothing to CommonResponseDTO and cannot be instantiated directly.
 */
public abstract class PanVerificationResponse extends CommonResponseDTO {
}
