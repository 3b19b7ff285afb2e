/*
 * Gson response listing replace records; the list starts empty, so an absent key leaves it empty
 * rather than null.
 */
package com.pridelor.promoter.verification.models

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

class MerVerifyProfileResponseDto {

    @SerializedName("replaceInfo")
    var replaceInfo: ArrayList<ReplaceInfo> = ArrayList()

}
