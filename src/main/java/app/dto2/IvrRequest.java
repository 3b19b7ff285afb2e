/*
 * Holds a request body as Gson-annotated fields. setChannelRapp and setLanguageId001 write fixed
 * codes, and the other setters copy their argument unchanged. That includes tempDataModel, which
 * Gson writes as a single JSON string because the field is a String.
 */
package app.dto2;

import com.google.gson.annotations.SerializedName;

public final class IvrRequest {
  public void setChannelRapp() {
    this.channel = "RAPP";
  }

  public void setCustomerId(String customerId) {
    this.customerId = customerId;
  }

  public void setFeSessionId(String feSessionId) {
    this.feSessionId = feSessionId;
  }

  /**
   * isIvr is a string, so the caller chooses the text form of the flag; nothing here converts it
   * to a boolean.
   */
  public void setIsIvr(String isIvr) {
    this.isIvr = isIvr;
  }

  public void setIvrUseCaseId(String ivrUseCaseId) {
    this.ivrUseCaseId = ivrUseCaseId;
  }

  public void setLanguageId001() {
    this.languageId = "001";
  }

  public void setRequestType(String requestType) {
    this.requestType = requestType;
  }

  public void setTempDataModel(String tempDataModel) {
    this.tempDataModel = tempDataModel;
  }

  public void setVer(String ver) {
    this.ver = ver;
  }

  @SerializedName("ver")
  private String ver;
  @SerializedName("benename")
  private String benename;
  @SerializedName("channel")
  private String channel;
  @SerializedName("customerId")
  private String customerId;
  @SerializedName("feSessionId")
  private String feSessionId;
  @SerializedName("isIvr")
  private String isIvr;
  @SerializedName("ivrUseCaseId")
  private String ivrUseCaseId;
  @SerializedName("languageId")
  private String languageId;
  @SerializedName("requestType")
  private String requestType;
  @SerializedName("tempDataModel")
  private String tempDataModel;
}
