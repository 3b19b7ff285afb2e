/*
 * Wraps the staffList array, which starts empty so a missing key leaves no null.
 */
package com.pridelor.merchant.feature.staff.model

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

class StaffResponsesDTO {
    @SerializedName("staffList")
    var staffMemberList = ArrayList<StaffMemberModel>()
}
