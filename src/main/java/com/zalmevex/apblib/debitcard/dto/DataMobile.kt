/*
 * Parcelable wrapper for the single string found under the JSON key data.
 */
package com.zalmevex.apblib.debitcard.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class DataMobile(

    @SerializedName("data")
    private var data: String?
) : Parcelable {

}
