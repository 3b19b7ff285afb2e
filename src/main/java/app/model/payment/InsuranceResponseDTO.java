/*
 * Abstract and empty, so it is only usable through a concrete subclass of CommonResponseDTO.
 */
package app.model.payment;

import com.zalmevex.apblib.dto.CommonResponseDTO;

public abstract class InsuranceResponseDTO extends CommonResponseDTO {
}
