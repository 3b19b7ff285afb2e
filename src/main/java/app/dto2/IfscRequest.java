/*
 * Holds a lookup request body as four Gson-annotated fields: setChannelRapp and
 * setLanguageIdDefault write fixed codes, the other two setters copy their argument, and any field
 * not set stays null.
 */
package app.dto2;

import com.google.gson.annotations.SerializedName;

public final class IfscRequest {
  public void setChannelRapp() {
    this.channel = "RAPP";
  }

  public void setFeSessionId(String feSessionId) {
    this.feSessionId = feSessionId;
  }

  public void setIfscCode(String ifscCode) {
    this.ifscCode = ifscCode;
  }

  public void setLanguageIdDefault() {
    this.languageId = "001";
  }

  @SerializedName("channel")
  private String channel;
  @SerializedName("feSessionId")
  private String feSessionId;
  @SerializedName("ifscCode")
  private String ifscCode;
  @SerializedName("languageId")
  private String languageId;
}
