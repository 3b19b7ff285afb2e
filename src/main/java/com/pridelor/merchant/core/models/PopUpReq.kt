/*
 * Per-popup consent entry sent inside ConsentRequest. It mirrors a PopUp's id, name, type and
 * description, and adds the user's consent answer, a skip count and a v3ConsentToBeSaved flag.
 */
package com.pridelor.merchant.core.models

import com.google.gson.annotations.SerializedName

class PopUpReq {

    @SerializedName("popupId")
    var popupId: String? = null

    @SerializedName("popupName")
    var popupName: String? = null

    @SerializedName("popupType")
    var popupType: String? = null

    @SerializedName("popupDescription")
    var popupDescription: String? = null


    @SerializedName("isConsentGiven")
    var isConsentGiven: Boolean? = null

    /**
     * Unlike PopUp.createdDate, which is a Long, this one is sent as a String.
     */
    @SerializedName("createdDate")
    var createdDate: String? = null

    @SerializedName("skippedCount")
    var skippedCount: Int? = null

    @SerializedName("v3ConsentToBeSaved")
    var v3ConsentToBeSaved: Boolean? = null

}
