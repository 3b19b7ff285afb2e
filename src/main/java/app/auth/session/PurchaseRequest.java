/*
 * Request body listing purchase entries for one customer, written through Gson together with the
 * inherited GenericRequestDTO fields.
 */
package app.auth.session;

import com.zalmevex.apblib.dto.GenericRequestDTO;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public final class PurchaseRequest extends GenericRequestDTO {
    @SerializedName("customerId") private String customerId;
    @SerializedName("purchases") private List<String> purchases;

    // Setters
    public final void setPurchases(ArrayList purchases) {
        // The caller's list is stored by reference, not copied, so later changes to that list show
        // up in the request.
        this.purchases = purchases;
    }

    public final void setCustomerId(String customerId) {
        this.customerId = customerId;
    }
}
