package com.garnerex.retailer.feature.selvavio.model;

import com.zalmevex.apblib.dto.CommonResponseDTO;

/**
 * The reply of employer/v1/fetch/account (one employer with its accounts) and employer/v1/save/account.
 */
public class EmployerCommonResponse extends CommonResponseDTO<EmployerHistoryItem> {
}
