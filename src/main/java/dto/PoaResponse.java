package dto;

import com.zalmevex.apblib.dto.CommonResponseDTO;

/**
 * Adds nothing to CommonResponseDTO. Being abstract, only subclasses can be instantiated.
 */
public abstract class PoaResponse extends CommonResponseDTO {}
