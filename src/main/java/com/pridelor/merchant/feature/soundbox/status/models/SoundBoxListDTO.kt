/*
 * Gson model for a soundbox list response. It groups entries by activation state next to
 * subscription data, soundbox options and IMEI length bounds.
 */
package com.pridelor.merchant.feature.soundbox.status.models

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class SoundBoxListDTO {

    /**
     * Parsing follows the annotation value, not the Kotlin property name.
     */
    @SerializedName("activationInProgressList")
    var activationInProgress: ArrayList<ActivationInProgress>? = null

    @SerializedName("activeSoundboxList")
    var activeSoundbox: ArrayList<ActiveSoundbox>? = null

    @SerializedName("pendingActivationList")
    var pendingActivation: ArrayList<PendingActivation>? = null

    @SerializedName("sub")
    var sub: Sub? = null

    /**
     * Starts as an empty list, so it stays non-null when the key is absent.
     */
    @SerializedName("soundboxOptions")
    var soundboxOptions: ArrayList<SoundboxOptions> = ArrayList()

    @SerializedName("subscriptionStatus")
    var subscriptionStatus: String? = null

    /**
     * Both IMEI bounds read 0 when their keys are missing.
     */
    @SerializedName("deviceImeiMinLengthValue")
    var deviceImeiMinLengthValue: Int = 0

    @SerializedName("deviceImeiMaxLengthValue")
    var deviceImeiMaxLengthValue: Int = 0

}
