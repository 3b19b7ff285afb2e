/*
 * Request body that adds a customerId, a poaType and an address object to the GenericRequestDTO
 * fields. Gson writes the inherited fields and these fields together in one JSON object.
 */
package dto;

import com.zalmevex.apblib.dto.GenericRequestDTO;
import com.google.gson.annotations.SerializedName;

/**
 * Nests an CorrespondenceAddress under correspondenceAddress, alongside whatever GenericRequestDTO serializes.
 */
public final class PoaUpdateRequest extends GenericRequestDTO {
   @SerializedName("customerId")
    private String customerId;
   @SerializedName("poaType")
   private String poaType;
   /**
    * A null address is left out of the JSON under Gson's default settings.
    */
   @SerializedName("correspondenceAddress")
   private CorrespondenceAddress correspondenceAddress;

    public final void setCorrespondenceAddress(CorrespondenceAddress correspondenceAddress) {
        this.correspondenceAddress = correspondenceAddress;
    }

    public final void setPoaType(String poaType) {
        this.poaType = poaType;
    }

    public final void setCustomerId(String customerId) {
        this.customerId = customerId;
    }
}
