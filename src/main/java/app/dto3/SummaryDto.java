/*
 * Subclass of CommonResponseDTO that declares no members of its own.
 */
package app.dto3;

import com.zalmevex.apblib.dto.CommonResponseDTO;

public class SummaryDto extends CommonResponseDTO {

}
