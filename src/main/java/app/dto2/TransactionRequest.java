/*
 * Adds transaction fields to the inherited GenericRequestDTO body, each serialized by Gson under
 * the key in its @SerializedName. Three kinds of method fill it: setters that copy their argument,
 * clear methods that write an empty string, and setters that write fixed values into consent,
 * merchantId, merchantUserName and mode. An empty string and null behave differently on the wire.
 * A cleared field is sent with an empty value, while a field never touched stays null and is left
 * out under Gson's default settings. Building a request therefore means deciding, for each field,
 * whether to set it, clear it or leave it alone.
 */
package app.dto2;

import com.zalmevex.apblib.dto.GenericRequestDTO;
import com.google.gson.annotations.SerializedName;

public final class TransactionRequest extends GenericRequestDTO {
  /**
   * aftRegistered is the only boxed Boolean here; a null is left out under default Gson settings
   * instead of being sent as false.
   */
  public void setAftRegistered(Boolean aftRegistered) {
    this.aftRegistered = aftRegistered;
  }

  public void clearBankName() {
    this.bankName = "";
  }

  public void clearBeneAccNo() {
    this.beneAccNo = "";
  }

  public void clearBeneMobNo() {
    this.beneMobNo = "";
  }

  public void clearBeneName() {
    this.beneName = "";
  }

  public void setBeneToken(String beneToken) {
    this.beneToken = beneToken;
  }

  /**
   * consent becomes the text false, which is a JSON string rather than a JSON boolean.
   */
  public void setConsentFalse() {
    this.consent = "false";
  }

  public void clearIfsc(String v) {
    this.ifsc = "";
  }

  public void setLoadAmount(String loadAmount) {
    this.loadAmount = loadAmount;
  }

  public void setMerchantIdRep() {
    this.merchantId = "REP_merchantId";
  }

  public void setMerchantUserNamePortal() {
    this.merchantUserName = "PORTAL";
  }

  public void setModeC2a(String v) {
    this.mode = "C2A";
  }

  public void setMpin(String mpin) {
    this.mpin = mpin;
  }

  public void setOtpReq(String otpReq) {
    this.otpReq = otpReq;
  }

  public void clearProductTxnId() {
    this.productTxnId = "";
  }

  public void clearRefVoltTxnId() {
    this.refVoltTxnId = "";
  }

  public void setReqUuid(String reqUuid) {
    this.reqUuid = reqUuid;
  }

  /**
   * retryFlag is only ever cleared by this class; none of its methods gives it any other value.
   */
  public void clearRetryFlag() {
    this.retryFlag = "";
  }

  public void setTotalTxnAmt(String totalTxnAmt) {
    this.totalTxnAmt = totalTxnAmt;
  }

  public void setAmount(String amount) {
    this.amount = amount;
  }

  public void setAppVersion(String appVersion) {
    this.appVersion = appVersion;
  }

  public void setCustomerId(String customerId) {
    this.customerId = customerId;
  }

  public void setOtp(String otp) {
    this.otp = otp;
  }

  public void setReference1(String reference1) {
    this.reference1 = reference1;
  }

  /**
   * reqType and retailerId take any string, and nothing here ties them to fixed codes such as the
   * New that FundTransferRequest uses.
   */
  public void setReqType(String v) {
    this.reqType = v;
  }

  public void setRetailerId(String v) {
    this.retailerId = v;
  }

  public void setTxnCharges(String txnCharges) {
    this.txnCharges = txnCharges;
  }

  public void setTxnType(String txnType) {
    this.txnType = txnType;
  }

  @SerializedName(value = "aftRegistered")
  private Boolean aftRegistered;
  @SerializedName(value = "amount")
  private String amount;
  @SerializedName(value = "appVersion")
  private String appVersion;
  @SerializedName(value = "bankName")
  private String bankName;
  @SerializedName(value = "beneAccNo")
  private String beneAccNo;
  @SerializedName(value = "beneMobNo")
  private String beneMobNo;
  @SerializedName(value = "beneName")
  private String beneName;
  @SerializedName(value = "beneToken")
  private String beneToken;
  @SerializedName(value = "consent")
  private String consent;
  @SerializedName(value = "customerId")
  private String customerId;
  @SerializedName(value = "ifsc")
  private String ifsc;
  @SerializedName(value = "loadAmount")
  private String loadAmount;
  @SerializedName(value = "merchantId")
  private String merchantId;
  @SerializedName(value = "merchantUserName")
  private String merchantUserName;
  @SerializedName(value = "mode")
  private String mode;
  @SerializedName(value = "mpin")
  private String mpin;
  @SerializedName(value = "otp")
  private String otp;
  @SerializedName(value = "otpReq")
  private String otpReq;
  @SerializedName(value = "postingDate")
  private String postingDate;
  @SerializedName(value = "productTxnId")
  private String productTxnId;
  @SerializedName(value = "refVoltTxnId")
  private String refVoltTxnId;
  @SerializedName(value = "reference1")
  private String reference1;
  @SerializedName(value = "reqType")
  private String reqType;
  @SerializedName(value = "reqUuid")
  private String reqUuid;
  @SerializedName(value = "retailerId")
  private String retailerId;
  @SerializedName(value = "retryFlag")
  private String retryFlag;
  @SerializedName(value = "totalTxnAmt")
  private String totalTxnAmt;
  @SerializedName(value = "txnCharges")
  private String txnCharges;
  @SerializedName(value = "txnType")
  private String txnType;
}
