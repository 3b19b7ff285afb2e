package com.garnerex.retailer.feature.selvavio.model;

import com.zalmevex.apblib.dto.CommonResponseDTO;

/**
 * The reply of employer/v2/save, as Gson builds it.
 */
public class EmployerRecordResponse extends CommonResponseDTO {
}
