/*
 * Abstract subclass of CommonResponseDTO that adds no members of its own.
 */
package com.zalmevex.apblib.payments.dto;

import com.zalmevex.apblib.dto.CommonResponseDTO;

public abstract class BasePaymentResponseDto extends CommonResponseDTO {
}
