/*
 * Holds the identifiers and URLs returned for a payment and parcels its three nullable strings in
 * declaration order, with CREATOR doing the reading.
 */
package com.zalmevex.apblib.debitCardRetailer.dto.PaymentResponce

import android.os.Parcel
import android.os.Parcelable
import app.parcel2.ParcelCreator
import com.google.gson.annotations.SerializedName

class PaymentData(
    private @SerializedName("paymentId") val paymentId: String?,
    private @SerializedName("redirectionUrl") val redirectionUrl: String?,
    private @SerializedName("fulfilmentUrl") val fulfilmentUrl: String?,
) : Parcelable {
    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR = ParcelCreator(3) as Parcelable.Creator<PaymentData>
    }

    override fun describeContents() = 0

    /**
     * No presence flags are needed because writeString records a null string itself, which keeps
     * the layout at exactly three strings.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(paymentId)
        out.writeString(redirectionUrl)
        out.writeString(fulfilmentUrl)
    }


}
