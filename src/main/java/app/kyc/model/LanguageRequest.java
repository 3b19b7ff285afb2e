/*
 * Request body that adds a languageId, written by Gson under that key, to the fields inherited
 * from GenericRequestDTO.
 */
package app.kyc.model;

import com.zalmevex.apblib.dto.GenericRequestDTO;
import com.google.gson.annotations.SerializedName;

public final class LanguageRequest extends GenericRequestDTO {
    @SerializedName("languageId")
    private String languageId;

    public final void setLanguageId(String languageId) {
        this.languageId = languageId;
    }
}
