/*
 * Holds five optional strings that Gson reads from the JSON keys named in the annotations. Any key
 * missing from the payload leaves its field null.
 */
package com.pridelor.merchant.feature.soundbox.status.models

import com.google.gson.annotations.SerializedName

data class DetailsForCustomSoundbox (
    @SerializedName("identifier")
    var identifier: String? = null,
    @SerializedName("bannerHeading")
    var bannerHeading: String? = null,
    @SerializedName("strikeThroughRental")
    var strikeThroughRental: String? = null,
    @SerializedName("rentalSaved")
    var rentalSaved: String? = null,
    @SerializedName("effectiveDiscount")
    var effectiveDiscount: String? = null,
)
