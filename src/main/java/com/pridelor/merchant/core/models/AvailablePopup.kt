/*
 * Holds the popupList array of PopUp entries, which Gson reads; Serializable so the whole list can
 * be passed along.
 */
package com.pridelor.merchant.core.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class AvailablePopup : Serializable {
    @SerializedName("popupList")
    var popupList: ArrayList<PopUp>? = null

}
