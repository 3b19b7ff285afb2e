/*
 * Holds a request body as Gson-annotated fields, with one setter for each. setChannelRapp,
 * setLanguageIdDefault, setDefaultPartnerId and setVerToTwo take no argument and write fixed
 * strings. The other setters copy their argument as given. A field whose setter is not called
 * stays null.
 */
package app.dto2;

import com.google.gson.annotations.SerializedName;

public final class FavoriteBeneRequest {
  public void setAppVersion(String appVersion) {
    this.appVersion = appVersion;
  }

  public void setBeneId(String beneId) {
    this.beneId = beneId;
  }

  public void setBeneToken(String beneToken) {
    this.beneToken = beneToken;
  }

  public void setChannelRapp() {
    this.channel = "RAPP";
  }

  public void setCustomerId(String customerId) {
    this.customerId = customerId;
  }

  public void setFavoriteId(String favoriteId) {
    this.favoriteId = favoriteId;
  }

  public void setFeSessionId(String feSessionId) {
    this.feSessionId = feSessionId;
  }

  public void setLanguageIdDefault() {
    this.languageId = "001";
  }

  /**
   * This is the only writer of partnerId, so without this call the request carries no partner
   * value.
   */
  public void setDefaultPartnerId() {
    this.partnerId = "RETAPP";
  }

  public void setOtp(String otp) {
    this.otp = otp;
  }

  public void setRetailerNumber(String retailerNumber) {
    this.retailerNumber = retailerNumber;
  }

  /**
   * ver holds the string "2", so the JSON value is quoted text, not the number 2.
   */
  public void setVerToTwo() {
    this.ver = "2";
  }

  @SerializedName("appVersion")
  private String appVersion;
  @SerializedName("beneId")
  private String beneId;
  @SerializedName("beneToken")
  private String beneToken;
  @SerializedName("channel")
  private String channel;
  @SerializedName("customerId")
  private String customerId;
  @SerializedName("favoriteId")
  private String favoriteId;
  @SerializedName("feSessionId")
  private String feSessionId;
  @SerializedName("languageId")
  private String languageId;
  @SerializedName("otp")
  private String otp;
  @SerializedName("partnerId")
  private String partnerId;
  @SerializedName("retailerNumber")
  private String retailerNumber;
  @SerializedName("ver")
  private String ver;
}
