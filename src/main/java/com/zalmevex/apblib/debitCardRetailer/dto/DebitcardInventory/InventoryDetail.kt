/*
 * Describes one card product in a retailer's debit card inventory, with cost, stock and order
 * limits, mapped from JSON by Gson and made Parcelable so Data can carry a list of them. The
 * parcel layout is five strings, four flagged numbers, then two strings, and the Parcel
 * constructor reads it back in that same order.
 */
package com.zalmevex.apblib.debitCardRetailer.dto.DebitcardInventory

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class InventoryDetail(
    @SerializedName("cardType")
    val cardType: String?,
    @SerializedName("partnerName")
    val partnerName: String?,
    @SerializedName("networkType")
    val networkType: String?,
    @SerializedName("productName")
    val productName: String?,
    @SerializedName("productCode")
    val productCode: String?,
    @SerializedName("cardCost")
    val cardCost: Float?,
    @SerializedName("unsoldInventoryQty")
    val unsoldInventoryQty: Int?,
    @SerializedName("remainingOrderableQty")
    val remainingOrderableQty: Int?,
    @SerializedName("maxOrderableQty")
    val maxOrderableQty: Int?,
    @SerializedName("maxOrderMessage")
    val maxOrderMessage: String?,
    @SerializedName("nextOrderAllowed")
    val nextOrderAllowed: String?
):Parcelable{
    // Nullable numbers are preceded by a flag: 0 for null, 1 for a present value
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readFloat(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    /**
     * Any field added or moved here must be added or moved at the same spot in the Parcel
     * constructor, or every later read lands on the wrong bytes.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cardType)
        parcel.writeString(partnerName)
        parcel.writeString(networkType)
        parcel.writeString(productName)
        parcel.writeString(productCode)
        // A cost of 150.0 writes 1 then 150.0, while null writes only 0, so the reader takes the
        // float only after seeing 1.
        if (cardCost == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeFloat(cardCost)
        }
        // The three quantities follow the same flag pattern; a zero quantity is still written as 1
        // then 0, which keeps it apart from null.
        if (unsoldInventoryQty == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(unsoldInventoryQty)
        }
        if (remainingOrderableQty == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(remainingOrderableQty)
        }
        if (maxOrderableQty == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(maxOrderableQty)
        }
        parcel.writeString(maxOrderMessage)
        parcel.writeString(nextOrderAllowed)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Used by Data to rebuild each list element from a shared parcel.
     */
    companion object CREATOR : Parcelable.Creator<InventoryDetail> {
        override fun createFromParcel(parcel: Parcel): InventoryDetail {
            return InventoryDetail(parcel)
        }

        override fun newArray(size: Int): Array<InventoryDetail?> {
            return arrayOfNulls(size)
        }
    }
}
