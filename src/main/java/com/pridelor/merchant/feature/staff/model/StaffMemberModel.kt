/*
 * One serializable staff entry read by Gson, with msisdn mapped onto mobNumber; each field stays
 * null when its key is absent.
 */
package com.pridelor.merchant.feature.staff.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class StaffMemberModel : Serializable {
    @SerializedName("msisdn")
    var mobNumber: String? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("lastLogin")
    var lastLogin: String? = null
}
