package app.dto2;

import com.zalmevex.apblib.dto.GenericRequestDTO;
import com.google.gson.annotations.SerializedName;

/**
 * Gson body of registerUserRet: a new send-money customer's name and birth date, which makes the
 * server send the customer an OTP. setRequestMode fills the partner ("RETAPP").
 */
public final class RegisterUserPayload extends GenericRequestDTO {
  public void setLangIdDefault() {
    setLangId("001");
  }

  public void setChannelRapp() {
    setChannel("RAPP");
  }

  public void setRequestMode() {
    this.partnerId = "RETAPP";
  }

  public void setAppVersion(String appVersion) {
    this.appVersion = appVersion;
  }

  public void setCustomerId(String customerId) {
    this.customerId = customerId;
  }

  public void setFirstName(String firstName) {
    this.firstName = firstName;
  }

  public void setLastName(String lastName) {
    this.lastName = lastName;
  }

  public void setDob(String dob) {
    this.dob = dob;
  }

  public void setShopName(String shopName) {
    this.shopName = shopName;
  }

  @SerializedName("appVersion")
  private String appVersion;
  @SerializedName("customerId")
  private String customerId;
  @SerializedName("firstName")
  private String firstName;
  @SerializedName("lastName")
  private String lastName;
  @SerializedName("dob")
  private String dob;
  @SerializedName("partnerId")
  private String partnerId;
  @SerializedName("shopName")
  private String shopName;
}
