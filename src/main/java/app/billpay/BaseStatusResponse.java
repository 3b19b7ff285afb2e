package app.billpay;

import com.zalmevex.apblib.dto.GenericResponseDTO;

/**
 * Adds nothing to GenericResponseDTO; subclasses inherit only its members.
 */
public abstract class BaseStatusResponse extends GenericResponseDTO {

}
