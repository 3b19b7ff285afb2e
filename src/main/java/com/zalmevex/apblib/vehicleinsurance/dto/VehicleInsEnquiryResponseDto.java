/*
 * Abstract subtype of CommonResponseDTO that declares no members of its own.
 */
package com.zalmevex.apblib.vehicleinsurance.dto;

import com.zalmevex.apblib.dto.CommonResponseDTO;

public abstract class VehicleInsEnquiryResponseDto extends CommonResponseDTO {
}
