package app.responses;

import com.zalmevex.apblib.dto.CommonResponseDTO;

/**
 * The reply of MoneyRequest; adds no members to CommonResponseDTO.
 */
public class TrainingResponse extends CommonResponseDTO {
}
