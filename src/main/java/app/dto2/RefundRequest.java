/*
 * Adds four Gson-annotated fields to the inherited GenericRequestDTO body, filled by setters that
 * copy their argument.
 */
package app.dto2;

import com.zalmevex.apblib.dto.GenericRequestDTO;
import com.google.gson.annotations.SerializedName;

public final class RefundRequest extends GenericRequestDTO {
  /**
   * Writes an empty string rather than null, so under Gson's default null handling the key is
   * still sent, with an empty value.
   */
  public void clearOrigFeSessionId() {
    this.origFeSessionId = "";
  }

  public void setOrigUcId(String origUcId) {
    this.origUcId = origUcId;
  }

  public void setVoltTxnId(String voltTxnId) {
    this.voltTxnId = voltTxnId;
  }

  public void setCustomerId(String customerId) {
    this.customerId = customerId;
  }

  @SerializedName("customerId")
  private String customerId;
  @SerializedName("origFeSessionId")
  private String origFeSessionId;
  @SerializedName("origUcId")
  private String origUcId;
  @SerializedName("voltTxnId")
  private String voltTxnId;
}
