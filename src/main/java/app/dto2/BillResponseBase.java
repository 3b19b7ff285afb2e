package app.dto2;

import com.zalmevex.apblib.dto.CommonResponseDTO;

/**
 * Abstract and empty; it only groups CommonResponseDTO subclasses.
 */
public abstract class BillResponseBase extends CommonResponseDTO {
}
