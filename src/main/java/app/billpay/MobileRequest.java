/*
 * Request body that Gson serializes with a mobile number, a language id and a retailer id.
 */
package app.billpay;

import com.zalmevex.apblib.dto.GenericRequestDTO;
import com.google.gson.annotations.SerializedName;

public final class MobileRequest extends GenericRequestDTO {


    public void setMobNumber(String mobNumber) {
        this.mobNumber = mobNumber;
    }

    /**
     * Ignores its argument and always stores 001, so every request sends the same language id.
     */
    public void setLanguageId(String languageId) {
        this.languageId = "001";
    }

    public void setRetailerId(String retailerId) {
        this.retailerId = retailerId;
    }

    @SerializedName("mobNumber")
    private String mobNumber;

    @SerializedName("languageId")
    private String languageId;

    @SerializedName("retailerId")
    private String retailerId;

}
