package complaint;

import com.google.gson.annotations.SerializedName;
import com.zalmevex.apblib.dto.GenericRequestDTO;
import com.zalmevex.apblib.util.AppUtil;

/**
 * The body of the merchant payment itself (mipMerchantTXN.action): the OTP the merchant entered
 * and a one-time session token, beside the common fields.
 */
public final class MipTxnRequest extends GenericRequestDTO {

    @SerializedName(value = "requestId")
    public String requestId;

    @SerializedName(value = "appVersion")
    public String versionName;

    @SerializedName(value = "otp")
    public String otp;

    @SerializedName(value = "sessionToken")
    public String sessionToken;

    @SerializedName(value = "userName")
    public String userName;

    /** The channel every merchant payment request carries. */
    public void markComplete() {
        setChannel("RAPP");
    }

    /** The session the payment belongs to. */
    public void clearErrors() {
        setFeSessionId(AppUtil.sessionId());
    }

    /** The language every merchant payment request carries, set last. */
    public void finalizeRequest() {
        setLangId("001");
    }
}
