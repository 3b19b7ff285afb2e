/*
 * Holds the body of a request as Gson-annotated private fields, each written to JSON under the key
 * in its @SerializedName and filled only through setters, since the class has no getters or
 * constructor arguments. Setters that take an argument copy it unchanged with no checks, so a null
 * stays null. The three argument-free setters write fixed codes into beneType, channel and langId.
 * A field whose setter is never called stays null, which Gson in its default setup leaves out of
 * the output.
 */
package app.dto2;

import com.google.gson.annotations.SerializedName;

public final class BeneficiaryRequest {
  public void setAftRegistered(Boolean aftRegistered) {
    this.aftRegistered = aftRegistered;
  }

  public void setBankName(String bankName) {
    this.bankName = bankName;
  }

  public void setBeneAccNo(String beneAccNo) {
    this.beneAccNo = beneAccNo;
  }

  public void setBeneMobNo(String beneMobNo) {
    this.beneMobNo = beneMobNo;
  }

  /**
   * This is the only writer of beneType, so a request built without this call carries no beneType.
   */
  public void setBeneTypeApb() {
    this.beneType = "APB";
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

  public void setIfsc(String ifsc) {
    this.ifsc = ifsc;
  }

  public void setLangIdDefault() {
    this.langId = "001";
  }

  public void setMpin(String mpin) {
    this.mpin = mpin;
  }

  public void setNewCustomer(String newCustomer) {
    this.newCustomer = newCustomer;
  }

  public void setOtpCode(String otpCode) {
    this.otpCode = otpCode;
  }

  public void setVer(String ver) {
    this.ver = ver;
  }

  public void setVerToken(String verToken) {
    this.verToken = verToken;
  }

  @SerializedName("aftRegistered")
  private Boolean aftRegistered;
  @SerializedName("bankName")
  private String bankName;
  @SerializedName("beneAccNo")
  private String beneAccNo;
  @SerializedName("beneMobNo")
  private String beneMobNo;
  @SerializedName("beneType")
  private String beneType;
  @SerializedName("channel")
  private String channel;
  @SerializedName("customerId")
  private String customerId;
  @SerializedName("feSessionId")
  private String feSessionId;
  @SerializedName("ifsc")
  private String ifsc;
  @SerializedName("langId")
  private String langId;
  @SerializedName("mpin")
  private String mpin;
  @SerializedName("newCustomer")
  private String newCustomer;
  @SerializedName("otpCode")
  private String otpCode;
  @SerializedName("ver")
  private String ver;
  @SerializedName("verToken")
  private String verToken;
}
