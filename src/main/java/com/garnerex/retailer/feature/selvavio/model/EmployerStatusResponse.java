package com.garnerex.retailer.feature.selvavio.model;

import com.zalmevex.apblib.dto.CommonResponseDTO;

/**
 * The reply of employer/v1/config, as Gson builds it.
 */
public class EmployerStatusResponse extends CommonResponseDTO {
}
