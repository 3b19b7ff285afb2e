/*
 * Holds an action, an action key, and current and new URLs and base URLs. All are nullable, Gson
 * maps them from JSON, and they are parcelled as six strings.
 */
package com.zalmevex.apblib.sendmoney.dto

import android.os.Parcel
import android.os.Parcelable
import com.zalmevex.apblib.dalnovan.dto.DtoParcelCreator
import com.google.gson.annotations.SerializedName

data class RetailerResponse(
    @SerializedName("action") val action: String?,
    @SerializedName("currentUrl") val currentUrl: String?,
    @SerializedName("newUrl") val newUrl: String?,
    @SerializedName("actionKey") val actionKey: String?,
    @SerializedName("baseUrlCurrent") val baseUrlCurrent: String?,
    @SerializedName("baseUrlNew") val baseUrlNew: String?

): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order action, currentUrl, newUrl, actionKey, baseUrlCurrent, baseUrlNew fixes the parcel
     * layout. Nulls are written directly as null strings, so no presence flags are needed.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(action)
        parcel.writeString(currentUrl)
        parcel.writeString(newUrl)
        parcel.writeString(actionKey)
        parcel.writeString(baseUrlCurrent)
        parcel.writeString(baseUrlNew)
    }

    companion object {
        /**
         * The creator comes from DtoParcelCreator built with 10 for this class.
         */
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<RetailerResponse> =
            DtoParcelCreator<RetailerResponse>(10)
    }
}
