/*
 * Gson-mapped replacement setup: IMEI length bounds, interval, flow identifier, languages and
 * session key.
 */
package com.pridelor.promoter.soundbox.features.replace.models

import com.google.gson.annotations.SerializedName

class SoundBoxReplaceDTO {
    /**
     * Both length bounds stay 0 when the JSON leaves them out.
     */
    @SerializedName("deviceImeiMaxLengthValue")
    var deviceImeiMaxLengthValue: Int = 0

    @SerializedName("deviceImeiMinLengthValue")
    var deviceImeiMinLengthValue: Int = 0

    @SerializedName("enquiryInterval")
    var enquiryInterval: String? = null

    /**
     * The JSON key is all lowercase, unlike the Kotlin property name.
     */
    @SerializedName("flowidentifier")
    var flowIdentifier: String? = null

    @SerializedName("languageList")
    var languageList: ArrayList<LanguageModel>? = arrayListOf()

    @SerializedName("soundboxReplacementSessionKey")
    var soundBoxReplacementSessionKey: String? = null

}
