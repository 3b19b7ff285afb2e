/*
 * Parses the segments response into menu, quick icon, banner and bottom bar lists of CommonData,
 * together with a status code.
 */
package com.pridelor.merchant.feature.home.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class SegmentsResponseDto : Serializable {

    @SerializedName("hamburgerList")
    var hamburgerList: List<CommonData>? = null

    @SerializedName("quickIconList")
    var quickIconList: List<CommonData>? = null

    @SerializedName("bannerList")
    var bannerList: List<CommonData>? = null

    @SerializedName("code")
    var code: String? = null

    @SerializedName("bottomBarList")
    var bottomBarList: List<CommonData>? = null

    @SerializedName("isDefaultSegment")
    var isDefaultSegment: Boolean = false

    /**
     * Success only when code is exactly the string "0", so a null code or "00" counts as failure.
     */
    fun isSuccessful(): Boolean = code == "0"
}
