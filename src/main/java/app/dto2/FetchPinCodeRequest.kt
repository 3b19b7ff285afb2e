/*
 * Wraps one optional pincode under the JSON key "pincode"; it starts null and can be reassigned.
 */
package app.dto2

import com.google.gson.annotations.SerializedName

data class FetchPinCodeRequest(

    @SerializedName("pincode")
    var pincode: String? = null
) {

    override fun toString(): String {
        return "FetchPinCodeRequestDTO(pincode=$pincode)"
    }

}
