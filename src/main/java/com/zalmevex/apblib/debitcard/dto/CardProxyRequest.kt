/*
 * Request body that pairs a session id and a customer number with a card proxy number. Gson
 * serialises it under the @SerializedName keys, and Parcelize makes it Parcelable.
 */
package com.zalmevex.apblib.debitcard.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The fields are private, so Kotlin generates no accessors for them. After construction they
 * change only through the set methods and are read by Gson reflection or the parcel.
 */
@Parcelize
data class CardProxyRequest(
    @SerializedName("feSessionId")
    private var feSessionId: String?,
    @SerializedName("customerNumber")
    private var customerNumber: String?,
    @SerializedName("cardProxyNumber")
    private var cardProxyNumber: String?

) : Parcelable {
    fun setCardProxyNumber(cardProxyNumber: String?) {
        this.cardProxyNumber = cardProxyNumber
    }

    fun setCustomerNumber(customerNumber: String?) {
        this.customerNumber = customerNumber
    }

    fun setFeSessionId(feSessionId: String?) {
        this.feSessionId = feSessionId
    }
}
