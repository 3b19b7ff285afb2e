package app.dto2;

import com.google.gson.annotations.SerializedName;

/**
 * Gson body naming the send-money customer whose KYC and profile are looked up.
 */
public final class CustomerKycRequestDTO {
  public CustomerKycRequestDTO(String customerId) {
    this.customerId = customerId;
  }

  public void setCustomerId(String customerId) {
    this.customerId = customerId;
  }

  @SerializedName("customerId")
  private String customerId;
}
