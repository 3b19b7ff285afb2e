package com.garnerex.retailer.feature.selvavio.model;

import com.zalmevex.apblib.dto.CommonResponseDTO;

/**
 * Abstract and empty, so subclasses get CommonResponseDTO behaviour unchanged.
 */
public abstract class EmployerStatusResponse extends CommonResponseDTO {
}
