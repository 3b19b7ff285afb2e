/*
 * Parcelable holder for a status and description pair that Gson reads from the keys of the same
 * names.
 */
package com.zalmevex.apblib.debitcard.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class DebitCardIssuenceDTO(
    @SerializedName("status")
    private var status: String?,
    @SerializedName("description")
    private var description: String?
) : Parcelable {
}
