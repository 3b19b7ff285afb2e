/*
 * Carries KYC eligibility and status strings that Gson maps from JSON, parcelled as two strings.
 */
package com.zalmevex.apblib.sendmoney.dto

import android.os.Parcel
import android.os.Parcelable
import com.zalmevex.apblib.dalnovan.dto.DtoParcelCreator
import com.google.gson.annotations.SerializedName

data class CustomerKycAuthData (
    @SerializedName("kycEligible")
    val kycEligible: String,
    @SerializedName("kycStatus")
    val kycStatus: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * kycEligible is written before kycStatus, so any reader of this parcel must take them in that
     * order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(kycEligible)
        parcel.writeString(kycStatus)
    }

    companion object {
        /**
         * The creator comes from DtoParcelCreator built with 5 for this class.
         */
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<CustomerKycAuthData> =
            DtoParcelCreator<CustomerKycAuthData>(5)
    }
}
