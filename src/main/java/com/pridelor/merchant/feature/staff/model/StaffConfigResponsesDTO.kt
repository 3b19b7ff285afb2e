/*
 * Gson fills this from a staff configuration response: a list of info items under "data", plus
 * optional texts and a maximum staff count kept as a string.
 */
package com.pridelor.merchant.feature.staff.model

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

class StaffConfigResponsesDTO {
    /**
     * Starts as an empty list, so a response without a "data" key leaves it empty rather than
     * null.
     */
    @SerializedName("data")
    var staffInfoModelList = ArrayList<StaffInfoModel>()

    @SerializedName("buttonLabel")
    var buttonLabel: String? = null

    @SerializedName("maxStaffCount")
    var maxStaffCount: String? = null

    @SerializedName("headerText")
    var headerText: String? = null

    @SerializedName("description")
    var description: String? = null

    @SerializedName("consentText")
    var consentText: String? = null
}
