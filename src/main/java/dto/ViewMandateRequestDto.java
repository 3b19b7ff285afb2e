package dto;

import com.zalmevex.apblib.dto.GenericRequestDTO;
import com.google.gson.annotations.SerializedName;

/**
 * Asks for the debit mandates of a customer, with the OTP that the customer was sent for the
 * VIEW_DEBIT_MANDATE request and the token that the OTP's answer gave.
 */
public class ViewMandateRequestDto extends GenericRequestDTO {
    @SerializedName("languageId") private String languageId;
    @SerializedName("customerId") private String customerId;
    @SerializedName("otpCode") private String otpCode;
    @SerializedName("verificationToken") private String verificationToken;

    public void setLanguageId(String languageId) {
        this.languageId = languageId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setOtpCode(String otpCode) {
        this.otpCode = otpCode;
    }

    public void setVerificationToken(String verificationToken) {
        this.verificationToken = verificationToken;
    }
}
