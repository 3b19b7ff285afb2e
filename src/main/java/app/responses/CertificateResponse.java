package app.responses;

import com.zalmevex.apblib.dto.CommonResponseDTO;

/**
 * Abstract type over CommonResponseDTO that adds no members of its own.
 */
public abstract class CertificateResponse extends CommonResponseDTO {
}
