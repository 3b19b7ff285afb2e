package requests;

import com.google.gson.annotations.SerializedName;
import com.zalmevex.apblib.dto.BiometricRequestDTO;

/**
 * A customer's account statement, asked by the customer's fingerprint: sent by SMS, or by email for
 * the date range given.
 */
public class StatementRequestDTO extends BiometricRequestDTO {
    @SerializedName("customerNumber") private String customerNumber;
    @SerializedName("deliveryMode") private String deliveryMode;
    @SerializedName("fromTime") private String fromTime;
    @SerializedName("toTime") private String toTime;
    @SerializedName("email") private String email;

    public void setCustomerNumber(String customerNumber) {
        this.customerNumber = customerNumber;
    }

    public void setDeliveryMode(String deliveryMode) {
        this.deliveryMode = deliveryMode;
    }

    public void setFromTime(String fromTime) {
        this.fromTime = fromTime;
    }

    public void setToTime(String toTime) {
        this.toTime = toTime;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
