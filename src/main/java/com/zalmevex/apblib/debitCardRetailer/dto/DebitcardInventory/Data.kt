/*
 * Holds the payload of a debit card inventory response, filled by Gson through the SerializedName
 * keys and passed between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must visit the fields in the same order: quantity, detail list, address, then the
 * three strings. Each nested InventoryDetail and RetailerAddress writes and reads its own fields
 * inline in the same parcel.
 */
package com.zalmevex.apblib.debitCardRetailer.dto.DebitcardInventory

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("totalUnsoldInventoryQty")
    val totalUnsoldInventoryQty: Int?,
    @SerializedName("inventoryDetails")
    val inventoryDetails: List<InventoryDetail>?,
    @SerializedName("retailerAddress")
    val retailerAddress: RetailerAddress?,
    @SerializedName("nextOrderAllowed")
    val nextOrderAllowed: String?,
    @SerializedName("maxOrderMessage")
    val maxOrderMessage: String?,
    @SerializedName("maxOrderableQty")
    val maxOrderableQty: String?
):Parcelable {

    // Nullable values are preceded by a flag: 0 for null, 1 for a present value
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else List(parcel.readInt()) {
            // Reads exactly as many records as the count written earlier, each through
            // InventoryDetail's Parcel constructor, so the list keeps its order.
            InventoryDetail.CREATOR.createFromParcel(parcel)
        },
        if (parcel.readInt() == 0) null else RetailerAddress.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (totalUnsoldInventoryQty == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(totalUnsoldInventoryQty)
        }
        if (inventoryDetails == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The count goes before the records, so for two details the parcel holds 1, 2, then
            // both records, which tells the reader how many to read.
            parcel.writeInt(inventoryDetails.size)
            for (detail in inventoryDetails) {
                detail.writeToParcel(parcel, flags)
            }
        }
        if (retailerAddress == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            retailerAddress.writeToParcel(parcel, flags)
        }
        // writeString accepts null, so these three strings need no presence flag.
        parcel.writeString(nextOrderAllowed)
        parcel.writeString(maxOrderMessage)
        parcel.writeString(maxOrderableQty)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Data> {
        override fun createFromParcel(parcel: Parcel): Data {
            return Data(parcel)
        }

        override fun newArray(size: Int): Array<Data?> {
            return arrayOfNulls(size)
        }
    }
}
