/*
 * Carries the inputs of a debit-card request (a card count, card and address types, and a
 * location) and flattens them into a Parcel that CREATOR reads. Nullable numbers get a presence
 * flag because Parcel has no null form for primitives. Strings go through writeString, which
 * accepts null.
 */
package com.zalmevex.apblib.debitCardRetailer.dto.PaymentResponce

import android.os.Parcel
import android.os.Parcelable
import app.parcel2.ParcelCreator
import com.google.gson.annotations.SerializedName

class DebitRequestPayment(
    private @SerializedName("noOfCards") val noOfCards: Int?,
    private @SerializedName("cardType") val cardType: String?,
    private @SerializedName("addressType") val addressType: String?,
    private @SerializedName("latitude") val latitude: Float?,
    private @SerializedName("longitude") val longitude: Float?,
) : Parcelable {
    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR = ParcelCreator(2) as Parcelable.Creator<DebitRequestPayment>
    }

    override fun describeContents() = 0

    // Each nullable number is preceded by 0 (absent) or 1 (present)
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (noOfCards == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // Example: noOfCards = 2 writes the ints 1 then 2, while null writes only 0, so the
            // next field starts one int earlier and a reader must check the flag first.
            out.writeInt(noOfCards)
        }
        out.writeString(cardType)
        out.writeString(addressType)
        if (latitude == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeFloat(latitude)
        }
        if (longitude == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeFloat(longitude)
        }
    }


}
