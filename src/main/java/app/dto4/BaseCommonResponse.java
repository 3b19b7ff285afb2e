/*
 * Abstract subtype of CommonResponseDTO that adds no fields or behaviour.
 */
package app.dto4;

import com.zalmevex.apblib.dto.CommonResponseDTO;

public abstract class BaseCommonResponse extends CommonResponseDTO {
    public BaseCommonResponse() {

    }
}
