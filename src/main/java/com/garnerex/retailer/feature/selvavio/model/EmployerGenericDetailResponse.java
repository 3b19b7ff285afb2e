package com.garnerex.retailer.feature.selvavio.model;

import com.zalmevex.apblib.dto.GenericResponseDTO;

/**
 * Abstract and empty, so subclasses get GenericResponseDTO behaviour unchanged.
 */
public abstract class EmployerGenericDetailResponse extends GenericResponseDTO {
}
