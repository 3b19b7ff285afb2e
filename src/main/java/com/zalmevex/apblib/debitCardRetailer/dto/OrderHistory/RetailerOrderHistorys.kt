/*
 * Holds an order-history entry with the same seven fields, in the same order, as
 * RetailerOrderHistory, plus two nullable shipment fields. Every field is marked @Expose, so a
 * Gson instance that requires that annotation still maps all of them. writeToParcel writes the
 * fields in declaration order and CREATOR rebuilds instances, so the two must agree field by
 * field.
 */
package com.zalmevex.apblib.debitCardRetailer.dto.OrderHistory

import android.os.Parcel
import android.os.Parcelable
import app.parcel2.ParcelCreator
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RetailerOrderHistorys(
    @Expose
    @SerializedName("orderNumber") val orderNumber:String,
    @Expose
    @SerializedName("dateOfOrder") val dateOfOrder:String,
    @Expose
    @SerializedName("transactionStatus") val transactionStatus:String,
    @Expose
    @SerializedName("paymentRefNo") val paymentRefNo:String,
    @Expose
    @SerializedName("deliveryStatus") val deliveryStatus:String?,
    @Expose
    @SerializedName("inventorySDPaid") val inventorySDPaid:Double,
    @Expose
    @SerializedName("amountRefunded") val amountRefunded:Double,
    @Expose
    @SerializedName("awbNumber") val awbNumber:String?,
    @Expose
    @SerializedName("courierPartner") val courierPartner:String?
     ) : Parcelable {

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR = ParcelCreator(0) as Parcelable.Creator<RetailerOrderHistorys>
    }

    override fun describeContents() = 0

    /**
     * The first seven writes match RetailerOrderHistory's layout. awbNumber and courierPartner
     * follow as strings, and a null one is written as a null string rather than skipped.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(orderNumber)
        out.writeString(dateOfOrder)
        out.writeString(transactionStatus)
        out.writeString(paymentRefNo)
        out.writeString(deliveryStatus)
        out.writeDouble(inventorySDPaid)
        out.writeDouble(amountRefunded)
        out.writeString(awbNumber)
        out.writeString(courierPartner)
    }

}
