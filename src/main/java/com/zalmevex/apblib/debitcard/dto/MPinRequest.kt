/*
 * Request body pairing an MPIN with a session id. Both fields are private and written by Gson
 * under mpin and feSessionId, and after construction they change only through the two set methods.
 */
package com.zalmevex.apblib.debitcard.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize()
data class MPinRequest(
    @SerializedName("mpin")
    private var mpin: String?,

    @SerializedName("feSessionId")
    private var feSessionId: String?

) : Parcelable {
    fun setFeSessionId(feSessionId: String?) {
        this.feSessionId = feSessionId
    }

    fun setMpin(mpin: String?) {
        this.mpin = mpin
    }


}
