/*
 * One serializable item of the staff configuration list, where Gson maps the JSON keys iconUrl and
 * subHeading onto fields with different Kotlin names.
 */
package com.pridelor.merchant.feature.staff.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class StaffInfoModel : Serializable {
    @SerializedName("iconUrl")
    var iconLink: String? = null

    @SerializedName("heading")
    var heading: String? = null

    @SerializedName("subHeading")
    var subtext: String? = null
}
