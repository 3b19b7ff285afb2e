/*
 * Gathers a debit card request as Gson-named fields that setters may change after construction:
 * card count and type, address type, coordinates and an alternate number. writeToParcel writes the
 * fields in declaration order. Nullable numbers get presence flags, and text fields are written as
 * plain strings. CREATOR comes from ParcelCreator with 27.
 */
package com.zalmevex.apblib.debitcard.dto.PaymentResponce

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import parcels.ParcelWriters

import app.parcel2.ParcelCreator

class DebitRequestPayment(
    @SerializedName("noOfCards") private var noOfCards: Int?,
    @SerializedName("cardType") private var cardType: String?,
    @SerializedName("addressType")  private var addressType: String?,
    @SerializedName("latitude") private var latitude: Float?,
    @SerializedName("longitude") private var longitude: Float?,
    @SerializedName("alternateNumber") private var alternateNumber: String?
)  : Parcelable {

    /**
     * Overwrites any address type passed to the constructor. No setter takes an arbitrary address
     * type.
     */
    fun markAddressTypePermanent() { this.addressType = "PERMANENT" }
    fun setAlternateNumber(alternateNumber: String?) { this.alternateNumber = alternateNumber }
    fun setCardType(cardType: String?) { this.cardType = cardType }
    fun setLatitude(latitude: Float?) { this.latitude = latitude }
    fun setLongitude(longitude: Float?) { this.longitude = longitude }
    fun setNoOfCards(noOfCards: Int?) { this.noOfCards = noOfCards }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Nullable numbers are preceded by a presence flag (0 = absent, 1 = present)
        val noOfCards = this.noOfCards
        if (noOfCards == null) {
            dest.writeInt(0)
        } else {
            // ParcelWriters.writeFlaggedInt receives the flag 1 together with the count, instead
            // of the separate writeInt pair used for latitude and longitude.
            ParcelWriters.writeFlaggedInt(dest, 1, noOfCards)
        }
        dest.writeString(cardType)
        dest.writeString(addressType)
        val latitude = this.latitude
        // For example, latitude 28.6 writes 1 then 28.6f, while null writes just 0.
        if (latitude == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeFloat(latitude)
        }
        val longitude = this.longitude
        if (longitude == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeFloat(longitude)
        }
        dest.writeString(alternateNumber)
    }

    override fun describeContents() = 0

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField val CREATOR: Parcelable.Creator<DebitRequestPayment> =
            ParcelCreator(27) as Parcelable.Creator<DebitRequestPayment>
    }
}
