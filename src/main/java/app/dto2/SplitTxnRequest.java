package app.dto2;

import com.google.gson.annotations.SerializedName;

/**
 * Gson body of the request that splits a remittance into parts (splitTxnRet). setTranTypeSplit and
 * partnerIdRetapp set the fixed values their names give.
 */
public final class SplitTxnRequest {

  @SerializedName("channel")
  private String channel;
  @SerializedName("feSessionId")
  private String feSessionId;
  @SerializedName("appVersion")
  private String appVersion;
  @SerializedName("langId")
  private String langId;
  @SerializedName("customerId")
  private String customerId;
  @SerializedName("txnType")
  private String txnType;
  @SerializedName("premiumDmtFlag")
  private String premiumDmtFlag;
  @SerializedName("amount")
  private String amount;
  @SerializedName("tranType")
  private String tranType;
  @SerializedName("mpin")
  private String mpin;
  @SerializedName("partnerId")
  private String partnerId;
  @SerializedName("aftRegistered")
  private boolean aftRegistered;

  public String getChannel() {
    return channel;
  }

  public void setChannel(String channel) {
    this.channel = channel;
  }

  public String getFeSessionId() {
    return feSessionId;
  }

  public void setFeSessionId(String feSessionId) {
    this.feSessionId = feSessionId;
  }

  public String getAppVersion() {
    return appVersion;
  }

  public void setAppVersion(String appVersion) {
    this.appVersion = appVersion;
  }

  public String getLangId() {
    return langId;
  }

  public void setLangId(String langId) {
    this.langId = langId;
  }

  public String getCustomerId() {
    return customerId;
  }

  public void setCustomerId(String customerId) {
    this.customerId = customerId;
  }

  public String getTxnType() {
    return txnType;
  }

  public void setTxnType(String txnType) {
    this.txnType = txnType;
  }

  public void setPremiumDmtFlag(String premiumDmtFlag) {
    this.premiumDmtFlag = premiumDmtFlag;
  }

  public void setAmount(String amount) {
    this.amount = amount;
  }

  public void setTranTypeSplit() {
    this.tranType = "SPLIT";
  }

  public void setMpin(String mpin) {
    this.mpin = mpin;
  }

  public void partnerIdRetapp() {
    this.partnerId = "RETAPP";
  }

  public void setAftRegistered(boolean aftRegistered) {
    this.aftRegistered = aftRegistered;
  }
}
