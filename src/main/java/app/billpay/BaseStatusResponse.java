package app.billpay;

import com.zalmevex.apblib.dto.GenericResponseDTO;

/**
 * Adds nothing to GenericResponseDTO; Gson reads the recharge reply into it.
 */
public class BaseStatusResponse extends GenericResponseDTO {

}
