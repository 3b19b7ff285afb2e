package com.garnerex.retailer.feature.selvavio.model;

import com.zalmevex.apblib.dto.CommonResponseDTO;

/**
 * The reply of employer/v1/fetch, the employer history list, as Gson builds it.
 */
public class EmployerInfoResponse extends CommonResponseDTO {
}
