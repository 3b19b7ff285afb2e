/*
 * Abstract response type that adds nothing to CommonResponseDTO.
 */
package app.datepicker;

import com.zalmevex.apblib.dto.CommonResponseDTO;

public abstract class ResponseDtoA extends CommonResponseDTO {
}
