/*
 * Holds a transfer request body as Gson-annotated fields. setChannelRapp, setPartnerIdRetapp and
 * setTranTypeSendmoney write fixed codes, and the remaining setters copy their argument unchanged.
 * The amount is kept as a string, so the caller's text goes out as it is.
 */
package app.dto2;

import com.google.gson.annotations.SerializedName;

public final class SendMoneyRequest {
  public void setAftRegistered(Boolean aftRegistered) {
    this.aftRegistered = aftRegistered;
  }

  public void setAmount(String amount) {
    this.amount = amount;
  }

  public void setChannelRapp() {
    this.channel = "RAPP";
  }

  public void setFeSessionId(String feSessionId) {
    this.feSessionId = feSessionId;
  }

  public void setPartnerIdRetapp() {
    this.partnerId = "RETAPP";
  }

  public void setReference1(String reference1) {
    this.reference1 = reference1;
  }

  public void setReference2(String reference2) {
    this.reference2 = reference2;
  }

  /**
   * reqUuid is stored exactly as given; nothing in this class generates it or checks it.
   */
  public void setReqUuid(String reqUuid) {
    this.reqUuid = reqUuid;
  }

  public void setTranTypeSendmoney() {
    this.tranType = "SENDMONEY";
  }

  /**
   * type takes free text, and unlike tranType, no fixed value is ever applied to it here.
   */
  public void setType(String type) {
    this.type = type;
  }

  public void setVer(String ver) {
    this.ver = ver;
  }

  public void setMpin(String mpin) {
    this.mpin = mpin;
  }

  @SerializedName("mpin")
  private String mpin;

  @SerializedName("aftRegistered")
  private Boolean aftRegistered;
  @SerializedName("amount")
  private String amount;
  @SerializedName("channel")
  private String channel;
  @SerializedName("feSessionId")
  private String feSessionId;
  @SerializedName("partnerId")
  private String partnerId;
  @SerializedName("reference1")
  private String reference1;
  @SerializedName("reference2")
  private String reference2;
  @SerializedName("reqUuid")
  private String reqUuid;
  @SerializedName("tranType")
  private String tranType;
  @SerializedName("type")
  private String type;
  @SerializedName("ver")
  private String ver;

}
