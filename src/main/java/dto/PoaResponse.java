package dto;

import com.zalmevex.apblib.dto.CommonResponseDTO;

/**
 * The reply of PoaUploadRequest; adds nothing to CommonResponseDTO.
 */
public class PoaResponse extends CommonResponseDTO {}
