/*
 * Abstract base for bank responses that adds nothing to the common response DTO.
 */
package app.bank.model;

import com.zalmevex.apblib.dto.CommonResponseDTO;

public abstract class BankResponse extends CommonResponseDTO {
}
