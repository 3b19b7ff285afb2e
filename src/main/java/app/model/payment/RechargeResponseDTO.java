/*
 * Abstract, memberless subtype of CommonResponseDTO, usable only through its subclasses.
 */
package app.model.payment;

import com.zalmevex.apblib.dto.CommonResponseDTO;

public abstract class RechargeResponseDTO extends CommonResponseDTO {
}
