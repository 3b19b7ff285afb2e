/*
 * Request body holding one order id, sent under the key orderId and settable after construction.
 */
package com.zalmevex.apblib.debitcard.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize()
data class EnqueryRequest(
    @SerializedName("orderId")
    private var orderId: String?

) : Parcelable {

    fun setOrderId(orderId: String?) {
        this.orderId = orderId
    }

}
