package com.garnerex.retailer.feature.selvavio.model;

import com.zalmevex.apblib.dto.CommonResponseDTO;

/**
 * The reply of /employer/v1/fetch/{empId}, as Gson builds it.
 */
public class EmployerDetailResponse extends CommonResponseDTO {
}
