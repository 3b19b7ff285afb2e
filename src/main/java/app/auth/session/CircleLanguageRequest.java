/*
 * Request body that pairs a customer ID and circle with a language ID and is written through Gson.
 * setLanguageId stores its fixed value whatever the caller passes.
 */
package app.auth.session;

import com.zalmevex.apblib.dto.GenericRequestDTO;
import com.google.gson.annotations.SerializedName;

public final class CircleLanguageRequest extends GenericRequestDTO {
    @SerializedName("customerId") private String customerId;
    @SerializedName("languageId") private String languageId;
    @SerializedName("circle") private String circle;

    // Setters
    public final void setCircle(String circle) { this.circle = circle; }
    public final void setCustomerId(String customerId) { this.customerId = customerId; }
    // The argument is ignored; the language is always "001".
    public final void setLanguageId(String languageId) { this.languageId = "001"; }
}
