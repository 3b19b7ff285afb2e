/*
 * Abstract subtype of CommonResponseDTO with no members; only subclasses can be instantiated.
 */
package app.model.payment;

import com.zalmevex.apblib.dto.CommonResponseDTO;

public abstract class PaymentResponseDTO extends CommonResponseDTO {
}
