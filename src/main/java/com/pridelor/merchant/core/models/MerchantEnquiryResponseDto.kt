/*
 * Gson target that holds the steps array of a merchant enquiry reply.
 */
package com.pridelor.merchant.core.models

import com.google.gson.annotations.SerializedName

class MerchantEnquiryResponseDto {

    @SerializedName("steps")
    var steps: ArrayList<Steps>? = null
}
