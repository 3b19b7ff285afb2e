/*
 * Holds the Gson-parsed config and nonce response: a list of key/value config items plus flags
 * that tell the caller whether to call the segments, popup and integrity APIs. Setters are
 * private, so values come only from deserialisation, and absent flags stay false.
 */
package com.pridelor.merchant.feature.splash.model

import com.google.gson.annotations.SerializedName

class ConfigNonceDto {
    @SerializedName("configs")
    var configs: ArrayList<ConfigItem>? = null
        private set

    @SerializedName("invokeGetSegmentsApi")
    var invokeGetSegmentsApi: Boolean = false
        private set

    @SerializedName("invokePopupApi")
    var invokePopupApi: Boolean = false
        private set

    @SerializedName("nonce")
    var nonce: String? = null
        private set

    @SerializedName("proceedFurtherCallingIntegrityApi")
    var proceedFurtherCallingIntegrityApi: Boolean = false
        private set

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
