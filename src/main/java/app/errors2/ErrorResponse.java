package app.errors2;

import com.zalmevex.apblib.dto.CommonResponseDTO;

/**
 * A reply of RemittanceApiRequest; adds no members to CommonResponseDTO.
 */
public class ErrorResponse extends CommonResponseDTO {
}
