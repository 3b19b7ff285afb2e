/*
 * Abstract response base that adds nothing to CommonResponseDTO.
 */
package com.zalmevex.apblib.retdocs.domain.model;

import com.zalmevex.apblib.dto.CommonResponseDTO;

public abstract class BaseResponseDto extends CommonResponseDTO {
}
