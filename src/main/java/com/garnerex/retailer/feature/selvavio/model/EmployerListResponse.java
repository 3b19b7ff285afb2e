package com.garnerex.retailer.feature.selvavio.model;

import com.zalmevex.apblib.dto.CommonResponseDTO;

/**
 * The reply of the employer OTP calls, its data an EmployerRegistrationResponse.
 */
public class EmployerListResponse extends CommonResponseDTO<EmployerRegistrationResponse> {
}
