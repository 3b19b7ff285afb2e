package app.network5;

import com.zalmevex.apblib.dto.CommonResponseDTO;

/**
 * Adds no members; it only gives retailer responses a common abstract type.
 */
public abstract class RetailerResponseBase extends CommonResponseDTO {
}
