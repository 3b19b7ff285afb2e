/*
 * Holds one order-history entry, with fields bound to JSON keys through @SerializedName, and
 * flattens it into an Android Parcel. writeToParcel writes seven values in declaration order.
 * Rebuilding is left to CREATOR, so its reads have to follow that same order and those types.
 */
package com.zalmevex.apblib.debitCardRetailer.dto.OrderHistory

import android.os.Parcel
import android.os.Parcelable
import android.support.v4.media.TypedDtoCreator
import com.google.gson.annotations.SerializedName

data class RetailerOrderHistory(
    private @SerializedName("orderNumber") val orderNumber:String,
    private @SerializedName("dateOfOrder") val dateOfOrder:String,
    private @SerializedName("transactionStatus") val transactionStatus:String,
    private @SerializedName("paymentRefNo") val paymentRefNo:String,
    private @SerializedName("deliveryStatus") val deliveryStatus:String?,
    private @SerializedName("inventorySDPaid") val inventorySDPaid:Double,
    private @SerializedName("amountRefunded") val amountRefunded:Double
) : Parcelable {
    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR = TypedDtoCreator(29) as Parcelable.Creator<RetailerOrderHistory>
    }

    override fun describeContents() = 0

    /**
     * Only deliveryStatus may be null. writeString accepts null, so no presence flag goes before
     * it, unlike the nullable numbers in DebitRequestPayment.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(orderNumber)
        out.writeString(dateOfOrder)
        out.writeString(transactionStatus)
        out.writeString(paymentRefNo)
        out.writeString(deliveryStatus)
        out.writeDouble(inventorySDPaid)
        out.writeDouble(amountRefunded)
    }

}
