package dto;

import com.zalmevex.apblib.dto.CommonResponseDTO;

/**
 * The reply of CustomerImageUploadRequest; adds nothing to CommonResponseDTO.
 */
public class LocationResponse extends CommonResponseDTO {}
