/*
 * Wraps a payment response's data and meta objects and parcels each as a Serializable, leaving
 * reading to CREATOR.
 */
package com.zalmevex.apblib.debitCardRetailer.dto.PaymentResponce

import android.os.Parcel
import android.os.Parcelable
import app.parcel2.ParcelCreator
import com.google.gson.annotations.SerializedName
import payment.DebitCardPaymentData
import payment.PaymentMeta
import java.io.Serializable

class DebitCardPayment() : Parcelable {
    private @SerializedName("data") val data: DebitCardPaymentData? = null
    private @SerializedName("meta") val meta: PaymentMeta? = null

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR = ParcelCreator(1) as Parcelable.Creator<DebitCardPayment>
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The as? cast turns a value that is not Serializable into null, so it is written exactly
        // like an absent one and reads back as null.
        out.writeSerializable(data as? Serializable)
        out.writeSerializable(meta as? Serializable)
    }
}
