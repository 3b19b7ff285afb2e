/*
 * Holds the config fetch response, a list of entries, each with a key, a value, a type and a
 * delete flag, all kept as text.
 */
package com.pridelor.merchant.feature.home.model

import com.google.gson.annotations.SerializedName

class FetchConfigResponseDto {

    @SerializedName("configs")
    var configs: ArrayList<ConfigItem>? = null

    /**
     * Gson sets these fields by reflection, so a missing key can still leave null in a property
     * declared non-null.
     */
    data class ConfigItem(
        @SerializedName("delFlag")
        var delFlag: String,

        @SerializedName("type")
        var type: String,

        @SerializedName("key")
        var key: String,

        @SerializedName("value")
        var value: String
    )
}
