/*
 * Gson-mapped outcome of submitting collect details: success message, its description and the
 * device collection date, all nullable strings.
 */
package com.pridelor.promoter.soundbox.features.collect.models

import com.google.gson.annotations.SerializedName

class SoundBoxSubmitCollectDetailsResponseDto {

    @SerializedName("successMessage")
    var successMessage : String ?= null

    @SerializedName("successDescription")
    var successDescription : String ?= null

    @SerializedName("deviceCollectionDate")
    var deviceCollectionDate : String ?= null

}
