package app.responses;

import com.zalmevex.apblib.dto.CommonResponseDTO;

/**
 * The reply of PaymentRequestsRequest; adds no members to CommonResponseDTO.
 */
public class ModuleResponse extends CommonResponseDTO {
}
