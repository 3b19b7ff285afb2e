package dto;

import com.zalmevex.apblib.dto.CommonResponseDTO;

/**
 * The reply of IdentityUploadRequest; adds nothing to CommonResponseDTO.
 */
public class OvdResponse extends CommonResponseDTO {}
