/*
 * Holds the server's proceedFurtherOnApp value, settable only through Gson deserialisation.
 */
package com.pridelor.merchant.feature.splash.model

import com.google.gson.annotations.SerializedName

class IntegrityCheckDto {

    @SerializedName("proceedFurtherOnApp")
    var proceedFurtherOnApp: String? = null
        private set
}
