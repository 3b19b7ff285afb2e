/*
 * Pairs a charges payload with its meta block and parcels both by nesting their own writeToParcel
 * output inside this Parcel.
 */
package com.zalmevex.apblib.debitcard

import android.os.Parcel
import android.os.Parcelable
import app.parcel2.ParcelCreator
import com.zalmevex.apblib.debitcard.dto.GetCharegesData
import com.zalmevex.apblib.debitcard.dto.Meta
import com.google.gson.annotations.SerializedName

class GetChargesResponse(
    @SerializedName("data")
    val data: GetCharegesData?,
    @SerializedName("meta")
    val meta: Meta?

) : Parcelable {
    companion object{
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR=ParcelCreator(5) as Parcelable.Creator<GetChargesResponse>
    }

    override fun describeContents() = 0

    // Each nested object is preceded by 0 (absent) or 1 (present)
    override fun writeToParcel(out: Parcel, flags: Int)
    {
        // Example: with data null and meta present, this writes 0, then 1, then meta's own fields.
        // data is always written first, so a reader sees its flag before anything of meta.
        if(data==null)out.writeInt(0)  else  {out.writeInt(1);data.writeToParcel(out,flags)}
        if(meta==null)out.writeInt(0)  else  {out.writeInt(1); meta.writeToParcel(out,flags)}
    }

}
