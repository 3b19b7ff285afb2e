/*
 * Holds a payment reply's "meta" and "data" objects as Gson fills them through SerializedName.
 * Parcelling keeps neither field and writes two null Serializable entries instead. CREATOR is a
 * ParcelCreator built with 26 and cast to this type.
 */
package com.zalmevex.apblib.debitcard.dto.PaymentResponce

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import payment.DebitCardPaymentData
import payment.PaymentMeta

import app.parcel2.ParcelCreator

class DebitCardPayment() : Parcelable {
    @SerializedName("meta")
    private val meta: PaymentMeta? = null

    @SerializedName("data")
    private val data: DebitCardPaymentData? = null

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        // Neither field is parcelled; null placeholders are written for both.
        parcel.writeSerializable(null)
        parcel.writeSerializable(null)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<DebitCardPayment> =
            ParcelCreator(26) as Parcelable.Creator<DebitCardPayment>
    }
}
