/*
 * Gson target for a popup's map object, which carries only its imageUrl.
 */
package com.pridelor.merchant.core.models

import com.google.gson.annotations.SerializedName

class FeatureMap {

    @SerializedName("imageUrl")
    val imageUrl: String? = null

}
