package com.zalmevex.apblib.vehicleinsurance.dto;

import com.zalmevex.apblib.dto.CommonResponseDTO;

/**
 * The reply of PolicyPaymentRequest; adds nothing to CommonResponseDTO.
 */
public class VehicleInsQuoteResponseDto extends CommonResponseDTO {
}
