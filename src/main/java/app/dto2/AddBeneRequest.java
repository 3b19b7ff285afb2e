package app.dto2;

import com.google.gson.annotations.SerializedName;

/**
 * Gson body of the retailer's send-OTP call (sendOTPRet): the OTP that confirms adding a
 * beneficiary, deleting one or a refund. The screens fill it under their own setter names; names
 * that fill one key share one field. The fixed setters without an argument fill the language
 * ("001"), the beneficiary type ("APB"), the channel ("RAPP") and the partner ("RETAPP").
 */
public final class AddBeneRequest {
  public void init() {
    setLangIdDefault();
  }

  public void begin() {
    setLangIdDefault();
  }

  public void setLangIdDefault() {
    this.langId = "001";
  }

  public void setDefaultLanguage() {
    setLangIdDefault();
  }

  public void useDefaultLang() {
    setLangIdDefault();
  }

  public void reset() {
    setDefaultChannel();
  }

  public void addHeaders() {
    setDefaultChannel();
  }

  public void setBeneTypeApb() {
    this.beneType = "APB";
  }

  public void setBeneficiaryType(String beneType) {
    this.beneType = beneType;
  }

  public void applyDefaults() {
    setDefaultPartnerId();
  }

  public void finish() {
    setDefaultPartnerId();
  }

  public void setRequestMode() {
    setDefaultPartnerId();
  }

  public void useDefaultChannel() {
    setDefaultChannel();
  }

  public void setDefaultChannel() {
    this.channel = "RAPP";
  }

  public void setDefaultPartnerId() {
    this.partnerId = "RETAPP";
  }

  public void setFeSessionId(String feSessionId) {
    this.feSessionId = feSessionId;
  }

  public void setRequestId(String feSessionId) {
    this.feSessionId = feSessionId;
  }

  public void setDeviceId(String feSessionId) {
    this.feSessionId = feSessionId;
  }

  public void setVer(String ver) {
    this.ver = ver;
  }

  public void setVersion(String ver) {
    this.ver = ver;
  }

  public void setVersionName(String ver) {
    this.ver = ver;
  }

  public void setAppVersion(String appVersion) {
    this.appVersion = appVersion;
  }

  public void setCustomerId(String customerId) {
    this.customerId = customerId;
  }

  public void setMobileNumber(String mobileNumber) {
    this.mobileNumber = mobileNumber;
  }

  public void setRetailerNumber(String retailerNumber) {
    this.retailerNumber = retailerNumber;
  }

  public void setRetailerMobile(String retailerNumber) {
    this.retailerNumber = retailerNumber;
  }

  public void setRetailerName(String retailerName) {
    this.retailerName = retailerName;
  }

  public void setShopName(String shopName) {
    this.shopName = shopName;
  }

  public void setBeneName(String beneName) {
    this.beneName = beneName;
  }

  public void setBeneNickname(String beneName) {
    this.beneName = beneName;
  }

  public void setBankName(String bankName) {
    this.bankName = bankName;
  }

  public void setAccountNumber(String beneAccNo) {
    this.beneAccNo = beneAccNo;
  }

  public void setBeneAccNo(String beneAccNo) {
    this.beneAccNo = beneAccNo;
  }

  public void setIfsc(String ifsc) {
    this.ifsc = ifsc;
  }

  public void setIfscCode(String ifsc) {
    this.ifsc = ifsc;
  }

  public void setBeneMobile(String beneMobNo) {
    this.beneMobNo = beneMobNo;
  }

  public void setRemark(String remark) {
    this.remark = remark;
  }

  public void setReference(String reference) {
    this.reference = reference;
  }

  public void setRequestType(String requestType) {
    this.requestType = requestType;
  }

  public void setActionType(String actionType) {
    this.actionType = actionType;
  }

  public void setAmount(String amount) {
    this.amount = amount;
  }

  public void setTxnType(String txnType) {
    this.txnType = txnType;
  }

  public void setVoltTxnId(String voltTxnId) {
    this.voltTxnId = voltTxnId;
  }

  @SerializedName("ver")
  private String ver;
  @SerializedName("feSessionId")
  private String feSessionId;
  @SerializedName("appVersion")
  private String appVersion;
  @SerializedName("langId")
  private String langId;
  @SerializedName("channel")
  private String channel;
  @SerializedName("partnerId")
  private String partnerId;
  @SerializedName("beneType")
  private String beneType;
  @SerializedName("customerId")
  private String customerId;
  @SerializedName("mobileNumber")
  private String mobileNumber;
  @SerializedName("retailerNumber")
  private String retailerNumber;
  @SerializedName("retailerName")
  private String retailerName;
  @SerializedName("shopName")
  private String shopName;
  @SerializedName("beneName")
  private String beneName;
  @SerializedName("bankName")
  private String bankName;
  @SerializedName("beneAccNo")
  private String beneAccNo;
  @SerializedName("ifsc")
  private String ifsc;
  @SerializedName("beneMobNo")
  private String beneMobNo;
  @SerializedName("remark")
  private String remark;
  @SerializedName("reference")
  private String reference;
  @SerializedName("requestType")
  private String requestType;
  @SerializedName("actionType")
  private String actionType;
  @SerializedName("amount")
  private String amount;
  @SerializedName("txnType")
  private String txnType;
  @SerializedName("voltTxnId")
  private String voltTxnId;
}
