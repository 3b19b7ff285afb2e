package com.garnerex.retailer.feature.selvavio.model;

import com.zalmevex.apblib.dto.GenericResponseDTO;

/**
 * The reply of the retailer portal request, as Gson builds it.
 */
public class EmployerGenericResponse extends GenericResponseDTO {
}
