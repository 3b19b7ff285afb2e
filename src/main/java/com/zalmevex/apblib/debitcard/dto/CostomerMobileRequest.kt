/*
 * Request body carrying a session id and a customer number, both private and changed only through
 * the two set methods. Gson writes them under their @SerializedName keys.
 */
package com.zalmevex.apblib.debitcard.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize()
data class CostomerMobileRequest(
    @SerializedName("feSessionId")
    private var feSessionId: String?,
    @SerializedName("customerNumber")
    private var customerNumber: String?


) : Parcelable {


    fun setCustomerNumber(customerNumber: String?) {
        this.customerNumber = customerNumber
    }

    fun setFeSessionId(feSessionId: String?) {
        this.feSessionId = feSessionId
    }

}
