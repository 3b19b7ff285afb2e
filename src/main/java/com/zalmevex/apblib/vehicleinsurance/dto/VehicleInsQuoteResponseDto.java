package com.zalmevex.apblib.vehicleinsurance.dto;

import com.zalmevex.apblib.dto.CommonResponseDTO;

/**
 * Adds nothing to CommonResponseDTO. Being abstract, it is usable only through a subclass.
 */
public abstract class VehicleInsQuoteResponseDto extends CommonResponseDTO {
}
