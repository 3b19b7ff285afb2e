/*
 * Reply DTO that inherits everything from CommonResponseDTO and adds nothing.
 */
package app.network.dto;

import com.zalmevex.apblib.dto.CommonResponseDTO;

public class AddressResponse extends CommonResponseDTO {
}
