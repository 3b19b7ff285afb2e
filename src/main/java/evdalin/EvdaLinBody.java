package evdalin;

import com.google.gson.annotations.SerializedName;
import com.zalmevex.apblib.dto.GenericRequestDTO;

import app.config.MerchantOptions;

/**
 * Body of the outlet summary call (app-services/v1/fetch-outlet-summary): the retailer's number,
 * the user types asked for and the request id, beside the common request fields.
 */
public class EvdaLinBody extends GenericRequestDTO {
    @SerializedName("mobileNumber") private String mobileNumber;
    @SerializedName("userTypes") private String[] userTypes;
    @SerializedName("requestId") private String requestId;

    /** The channel and app version every request carries. */
    public void applyDefaults() {
        setChannel("RAPP");
        setVer(MerchantOptions.versionName);
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setUserTypes(String[] userTypes) {
        this.userTypes = userTypes;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }
}
