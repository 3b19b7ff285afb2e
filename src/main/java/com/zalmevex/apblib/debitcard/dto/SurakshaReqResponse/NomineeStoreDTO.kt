/*
 * Pairs a nominee's data and meta parts, read from the "data" and "meta" JSON keys. It parcels
 * them by letting each part write itself in turn, data first. CREATOR comes from
 * NomineeParcelCreatorFactory with 1.
 */
package com.zalmevex.apblib.debitcard.dto.SurakshaReqResponse

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import creators.NomineeParcelCreatorFactory

data class NomineeStoreDTO(
    @SerializedName("data") val data: NomineeData,
    @SerializedName("meta") val meta: NomineeMeta,
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        this.data.writeToParcel(parcel, i)
        meta.writeToParcel(parcel, i)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NomineeStoreDTO> =
            NomineeParcelCreatorFactory<NomineeStoreDTO>(1)
    }

}
