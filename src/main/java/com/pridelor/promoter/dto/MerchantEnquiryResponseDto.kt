/*
 * Response model holding an auth token and an ordered list of steps, filled by Gson from the
 * annotated JSON keys.
 */
package com.pridelor.promoter.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class MerchantEnquiryResponseDto : Serializable {
    @Expose
    @SerializedName("authToken")
    var authToken: String? = null

    /**
     * Starts as an empty list, so it is not null when the object is built without a steps value.
     */
    @Expose
    @SerializedName("steps")
    var steps: ArrayList<Steps>? = ArrayList()
}
