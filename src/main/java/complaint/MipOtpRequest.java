package complaint;

import com.google.gson.annotations.SerializedName;
import com.zalmevex.apblib.dto.GenericRequestDTO;

/**
 * The body of the merchant payment's OTP request (mipMerchantOTP.action): the amount and the
 * merchant's mobile number, beside the common fields.
 */
public final class MipOtpRequest extends GenericRequestDTO {

    @SerializedName(value = "amount")
    public String amount;

    @SerializedName(value = "mobileNumber")
    public String mobileNumber;

    @SerializedName(value = "requestId")
    public String requestId;

    @SerializedName(value = "appVersion")
    public String versionName;

    @SerializedName(value = "userName")
    public String userName;

    /** The channel every merchant payment request carries. */
    public void resetFields() {
        setChannel("RAPP");
    }

    /** The language every merchant payment request carries, set last. */
    public void otpGenerated() {
        setLangId("001");
    }
}
