package app.dto2;

import com.zalmevex.apblib.dto.CommonResponseDTO;

/**
 * Abstract with no members; it only groups CommonResponseDTO subclasses.
 */
public abstract class TransferResponseBase extends CommonResponseDTO {
}
