/*
 * Top-level shape of the debit card inventory JSON, with the payload under data and response
 * metadata under meta, and Parcelable so it can be handed between Android components. data is
 * written as a flag plus its inline fields, and meta as a Java-serialized object.
 */
package com.zalmevex.apblib.debitCardRetailer.dto.DebitcardInventory

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import metamodel.ResponseMeta

data class DebitCardInventoryResponse(
    @SerializedName("data")
    val data: Data?,
    @SerializedName("meta")
    private val meta: ResponseMeta?
):Parcelable {
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else Data.CREATOR.createFromParcel(parcel),
        parcel.readSerializable() as ResponseMeta?)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (data == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            data.writeToParcel(parcel, flags)
        }
        // Written last because the Parcel constructor reads it last; a null meta comes back as
        // null.
        parcel.writeSerializable(meta)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DebitCardInventoryResponse> {
        override fun createFromParcel(parcel: Parcel): DebitCardInventoryResponse {
            return DebitCardInventoryResponse(parcel)
        }

        override fun newArray(size: Int): Array<DebitCardInventoryResponse?> {
            return arrayOfNulls(size)
        }
    }
}
