/*
 * Abstract subtype of CommonResponseDTO that declares nothing of its own.
 */
package app.model.payment;

import com.zalmevex.apblib.dto.CommonResponseDTO;

public abstract class StatusResponseDTO extends CommonResponseDTO {
}
