/*
 * Wraps a single mobile number, which Gson writes under the key mobileNo, for use as fromDetails.
 */
package app.model.payment;

import com.google.gson.annotations.SerializedName;

public final class MobileNumberDetails {
    @SerializedName("mobileNo")
    private String mobileNo;

    public final void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }
}
