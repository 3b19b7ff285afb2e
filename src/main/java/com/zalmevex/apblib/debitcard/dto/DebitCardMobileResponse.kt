/*
 * Gson target for a mobile-validation reply. It maps the data key to DataMobile and the meta key
 * to the imported Meta type.
 */
package com.zalmevex.apblib.debitcard.dto

import android.os.Parcelable
import com.zalmevex.apblib.debitcard.dto.Validatemobile.Meta
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class DebitCardMobileResponse(
    @SerializedName("data")
    private var data: DataMobile?,
    @SerializedName("meta")
    private var meta: Meta?

) : Parcelable {

}
