package app.network.dto;

import com.zalmevex.apblib.dto.CommonResponseDTO;

/**
 * The reply of PincodeRequest and ContentFetchRequest; it adds nothing to CommonResponseDTO.
 */
public class ConsentResponse extends CommonResponseDTO {
}
