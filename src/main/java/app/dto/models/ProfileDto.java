/*
 * Subclass of CommonResponseDTO that declares no members of its own.
 */
package app.dto.models;

import com.zalmevex.apblib.dto.CommonResponseDTO;

public class ProfileDto extends CommonResponseDTO {

}
