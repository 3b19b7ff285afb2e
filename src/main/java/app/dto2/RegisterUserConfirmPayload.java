package app.dto2;

import com.zalmevex.apblib.util.AppUtils2;
import com.zalmevex.apblib.dto.GenericRequestDTO;
import com.google.gson.annotations.SerializedName;

/**
 * Gson body that confirms a new send-money customer's registration with the OTP the customer got
 * and the retailer's MPIN. The setters without an argument fill fixed values: a new customer
 * ("true", request type "New"), mode "ACTIVE", an OTP given ("Y"), the partner ("RETAPP") and the
 * stored shop name.
 */
public final class RegisterUserConfirmPayload extends GenericRequestDTO {
  public void setLangIdDefault() {
    setLangId("001");
  }

  public void setChannelRapp() {
    setChannel("RAPP");
  }

  public void setModeActive() {
    this.mode = "ACTIVE";
  }

  public void setNewCustomer() {
    this.newCustomer = "true";
  }

  public void setReqTypeNew() {
    this.reqType = "New";
  }

  public void setOtpReq() {
    this.otpReq = "Y";
  }

  public void setRequestMode() {
    this.partnerId = "RETAPP";
  }

  public void setShopName() {
    this.shopName = AppUtils2.getPreference("retShopName", "");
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

  public void setCity(String city) {
    this.city = city;
  }

  public void setState(String state) {
    this.state = state;
  }

  public void setOtp(String otp) {
    this.otp = otp;
  }

  public void setMpin(String mpin) {
    this.mpin = mpin;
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
  @SerializedName("city")
  private String city;
  @SerializedName("state")
  private String state;
  @SerializedName("mode")
  private String mode;
  @SerializedName("otp")
  private String otp;
  @SerializedName("newCustomer")
  private String newCustomer;
  @SerializedName("reqType")
  private String reqType;
  @SerializedName("partnerId")
  private String partnerId;
  @SerializedName("shopName")
  private String shopName;
  @SerializedName("mpin")
  private String mpin;
  @SerializedName("otpReq")
  private String otpReq;
}
