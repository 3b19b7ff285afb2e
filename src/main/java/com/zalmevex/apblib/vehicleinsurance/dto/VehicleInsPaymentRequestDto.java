/*
 * Request body with setters only. Gson emits each field under its @SerializedName key, so for
 * example mPin goes out as "mPIN" and insuranceId as "insuranceId".
 */
package com.zalmevex.apblib.vehicleinsurance.dto;

import com.zalmevex.apblib.dto.GenericRequestDTO;
import com.google.gson.annotations.SerializedName;

public final class VehicleInsPaymentRequestDto extends GenericRequestDTO {
    @SerializedName("mPIN")
    private String mPin;
    @SerializedName("retailerMobileNo")
    private String retailerMobileNo;
    /**
     * The amount is held as a String, so the caller decides its formatting.
     */
    @SerializedName("amount")
    private String amount;
    @SerializedName("insuranceId")
    private String insuranceId;

    public final void setInsuranceId(String id) {
        insuranceId = id;
    }

    public final void setRetailerMobileNo(String value) {
        retailerMobileNo = value;
    }

    public final void setMPin(String value) {
        mPin = value;
    }

    public final void setAmount(String amount) {
        this.amount = amount;
    }
}
