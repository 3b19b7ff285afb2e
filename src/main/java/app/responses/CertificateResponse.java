package app.responses;

import com.zalmevex.apblib.dto.CommonResponseDTO;

/**
 * A reply of SbaUpdateRequest; adds no members to CommonResponseDTO.
 */
public class CertificateResponse extends CommonResponseDTO {
}
