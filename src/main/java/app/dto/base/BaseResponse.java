package app.dto.base;

import com.zalmevex.apblib.dto.CommonResponseDTO;

/**
 * Abstract with no members; everything it carries comes from CommonResponseDTO.
 */
public abstract class BaseResponse extends CommonResponseDTO {

}
