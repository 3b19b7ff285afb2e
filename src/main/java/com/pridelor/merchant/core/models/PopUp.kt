/*
 * Serializable popup definition that Gson reads from each entry of AvailablePopup's popupList.
 * Besides its id, name, type and text, it carries targeting fields such as screenIdentifier,
 * codCategory, channel and appVersion, plus countToSkip and a Long createdDate.
 */
package com.pridelor.merchant.core.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class PopUp : Serializable {
    constructor()

    @SerializedName("popupId")
    var popupId: String? = null


    @SerializedName("popupName")
    var popupName: String? = null


    @SerializedName("popupDescription")
    var popupDescription: String? = null


    @SerializedName("countToSkip")
    var countToSkip: Int? = null

    @SerializedName("screenIdentifier")
    var screenIdentifier: String? = null

    /**
     * The JSON key map is read into a FeatureMap, which holds only the image URL.
     */
    @SerializedName("map")
    var featureImage: FeatureMap? = null

    @SerializedName("popupType")
    var popupType: String? = null

    @SerializedName("codCategory")
    var codCategory: String? = null

    @SerializedName("channel")
    var channel: String? = null

    @SerializedName("appVersion")
    var appVersion: String? = null

    @SerializedName("createdDate")
    var createdDate: Long? = null

}
