/*
 * Abstract, empty subtype of CommonResponseDTO that adds no fields or behavior of its own.
 */
package app.model.payment;

import com.zalmevex.apblib.dto.CommonResponseDTO;

public abstract class BillResponseDTO extends CommonResponseDTO {
}
