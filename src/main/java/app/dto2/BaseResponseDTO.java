package app.dto2;

import com.zalmevex.apblib.dto.CommonResponseDTO;

/**
 * Abstract base for response DTOs built on CommonResponseDTO.
 */
public abstract class BaseResponseDTO extends CommonResponseDTO {

}
