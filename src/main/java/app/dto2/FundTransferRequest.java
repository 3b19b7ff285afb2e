/*
 * Holds a transfer request body as Gson-annotated fields, most of them filled by setters that copy
 * their argument unchanged. Amounts such as amount, loadAmount, txnCharges and totalTxnAmt are
 * kept as strings, so their exact text, decimals included, is whatever the caller passes. Five
 * setters take no argument and write fixed codes into channel, langId, mode, reqType and txnType.
 * No setter checks its input or relates one field to another, so a malformed amount reaches the
 * JSON as it is.
 */
package app.dto2;

import com.google.gson.annotations.SerializedName;

public final class FundTransferRequest {
  /**
   * This is a boxed Boolean: passing null leaves the key out of default Gson output instead of
   * sending false.
   */
  public void setAftRegistered(Boolean aftRegistered) {
    this.aftRegistered = aftRegistered;
  }

  public void setAmount(String amount) {
    this.amount = amount;
  }

  public void setAppVersion(String appVersion) {
    this.appVersion = appVersion;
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

  public void setBeneName(String beneName) {
    this.beneName = beneName;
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

  public void setLoadAmount(String loadAmount) {
    this.loadAmount = loadAmount;
  }

  public void setModeC2a() {
    this.mode = "C2A";
  }

  public void setMpin(String mpin) {
    this.mpin = mpin;
  }

  public void setNewCustomer(String newCustomer) {
    this.newCustomer = newCustomer;
  }

  public void setOtp(String otp) {
    this.otp = otp;
  }

  /**
   * otpReq takes any caller string, unlike BillPaymentRequest, whose setter fixes it to Y.
   */
  public void setOtpReq(String otpReq) {
    this.otpReq = otpReq;
  }

  public void setReqTypeNew() {
    this.reqType = "New";
  }

  public void setTotalTxnAmt(String totalTxnAmt) {
    this.totalTxnAmt = totalTxnAmt;
  }

  public void setTxnCharges(String txnCharges) {
    this.txnCharges = txnCharges;
  }

  /**
   * Writes lowercase imps; the stored text, case included, is exactly what reaches the JSON.
   */
  public void setTxnTypeImps() {
    this.txnType = "imps";
  }

  @SerializedName("aftRegistered")
  private Boolean aftRegistered;
  @SerializedName("amount")
  private String amount;
  @SerializedName("appVersion")
  private String appVersion;
  @SerializedName("bankName")
  private String bankName;
  @SerializedName("beneAccNo")
  private String beneAccNo;
  @SerializedName("beneMobNo")
  private String beneMobNo;
  @SerializedName("beneName")
  private String beneName;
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
  @SerializedName("loadAmount")
  private String loadAmount;
  @SerializedName("merchantId")
  private String merchantId;
  @SerializedName("merchantUserName")
  private String merchantUserName;
  @SerializedName("mode")
  private String mode;
  @SerializedName("mpin")
  private String mpin;
  @SerializedName("newCustomer")
  private String newCustomer;
  @SerializedName("otp")
  private String otp;
  @SerializedName("otpReq")
  private String otpReq;
  @SerializedName("refVoltTxnId")
  private String refVoltTxnId;
  @SerializedName("reqType")
  private String reqType;
  @SerializedName("retailerId")
  private String retailerId;
  @SerializedName("retryFlag")
  private String retryFlag;
  @SerializedName("totalTxnAmt")
  private String totalTxnAmt;
  @SerializedName("txnCharges")
  private String txnCharges;
  @SerializedName("txnType")
  private String txnType;
}
