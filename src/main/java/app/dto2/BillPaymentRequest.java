/*
 * Holds a payment request body as Gson-annotated fields filled by setters. The argument-free
 * setters write fixed values into category, channel, languageId, mode, otpReq, reference16 and
 * reference5. The other setters copy their argument unchanged, with no checks. The setters can be
 * called in any order; the last call for a field wins, and a field never set stays null.
 */
package app.dto2;

import com.google.gson.annotations.SerializedName;

public final class BillPaymentRequest {
  public void setAppVersion(String appVersion) {
    this.appVersion = appVersion;
  }

  public void setBiller(String biller) {
    this.biller = biller;
  }

  public void setCategoryP2b() {
    this.category = "P2B";
  }

  public void setChannelRapp() {
    this.channel = "RAPP";
  }

  public void setCustomerId(String customerId) {
    this.customerId = customerId;
  }

  public void setFeSessionId(String feSessionId) {
    this.feSessionId = feSessionId;
  }

  public void setLanguageId001() {
    this.languageId = "001";
  }

  public void setModeActive() {
    this.mode = "ACTIVE";
  }

  public void setNewCustomer(String newCustomer) {
    this.newCustomer = newCustomer;
  }

  public void setOtp(String otp) {
    this.otp = otp;
  }

  public void setOtpReqY() {
    this.otpReq = "Y";
  }

  public void setReference1(String reference1) {
    this.reference1 = reference1;
  }

  /**
   * Stores the text "0" rather than a number, so the JSON value is a quoted string.
   */
  public void setReference16To0() {
    this.reference16 = "0";
  }

  public void setReference2(String reference2) {
    this.reference2 = reference2;
  }

  public void setReference3(String reference3) {
    this.reference3 = reference3;
  }

  public void setReference4(String reference4) {
    this.reference4 = reference4;
  }

  /**
   * As with reference16, the fixed value goes out as the string "100", not as a JSON number.
   */
  public void setReference5To100() {
    this.reference5 = "100";
  }

  @SerializedName("appVersion")
  private String appVersion;
  @SerializedName("biller")
  private String biller;
  @SerializedName("category")
  private String category;
  @SerializedName("channel")
  private String channel;

  @SerializedName("customerId")
  private String customerId;
  @SerializedName("feSessionId")
  private String feSessionId;
  @SerializedName("languageId")
  private String languageId;
  @SerializedName("mode")
  private String mode;
  @SerializedName("newCustomer")
  private String newCustomer;
  @SerializedName("otp")
  private String otp;
  @SerializedName("otpReq")
  private String otpReq;
  @SerializedName("reference1")
  private String reference1;
  @SerializedName("reference14")
  private String reference14;
  @SerializedName("reference15")
  private String reference15;
  @SerializedName("reference16")
  private String reference16;
  @SerializedName("reference2")
  private String reference2;

  @SerializedName("reference4")
  private String reference4;

  /**
   * The JSON key FName differs from the field name firstName. Renaming the field leaves the wire
   * key as it is, while editing the annotation changes what the server receives.
   */
  @SerializedName("FName")
  private String firstName;

  /**
   * Sent under the key LName, not lastName, for the same reason as FName.
   */
  @SerializedName("LName")
  private String lastName;
  @SerializedName("reference3")
  private String reference3;
  @SerializedName("reference5")
  private String reference5;
  @SerializedName("reference7")
  private String reference7;

}
