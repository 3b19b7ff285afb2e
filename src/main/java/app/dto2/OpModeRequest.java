/*
 * Adds four Gson-annotated fields to the inherited GenericRequestDTO body, and setOpModeC2a fixes
 * opMode to C2A.
 */
package app.dto2;

import com.zalmevex.apblib.dto.GenericRequestDTO;
import com.google.gson.annotations.SerializedName;

public final class OpModeRequest extends GenericRequestDTO {
  public void setOpModeC2a() {
    this.opMode = "C2A";
  }

  public void setAppVersion(String appVersion) {
    this.appVersion = appVersion;
  }

  /**
   * Stores into customerID, whose JSON key ends in a capital ID, unlike the customerId key used by
   * the sibling requests.
   */
  public void setCustomerId(String customerId) {
    this.customerID = customerId;
  }

  public void setOtp(String otp) {
    this.otp = otp;
  }

  @SerializedName("appVersion")
  private String appVersion;
  @SerializedName("customerID")
  private String customerID;
  @SerializedName("opMode")
  private String opMode;
  @SerializedName("otp")
  private String otp;
}
