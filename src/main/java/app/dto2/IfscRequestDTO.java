package app.dto2;

import com.zalmevex.apblib.dto.GenericRequestDTO;
import com.google.gson.annotations.SerializedName;

/**
 * Request body carrying an IFSC code for a customer.
 */
public final class IfscRequestDTO extends GenericRequestDTO {

    /**
     * The IFSC code is stored as passed, with no format or length check.
     */
    @SerializedName("ifsc")
    private String ifsc;

    // Language code, always "001".
    @SerializedName("languageId")
    private String languageId;

    @SerializedName("appVersion")
    private String appVersion;

    /**
     * Uses the same appVersion and customerId keys as the other request DTOs here.
     */
    @SerializedName("customerId")
    private String customerId;

    public void setIfsc(String i)         { ifsc       = i; }

    public void setAppVersion(String v)   { appVersion = v; }

    public void setCustomerId(String id)  { customerId = id; }

    // The argument is ignored; the language id is always "001".
    public void setLanguageId(String l)   { languageId = "001"; }
}
