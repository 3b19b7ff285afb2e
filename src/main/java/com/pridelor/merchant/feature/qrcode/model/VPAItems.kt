/*
 * One VPA entry; isPrimary stays false when JSON omits it.
 */
package com.pridelor.merchant.feature.qrcode.model

import com.google.gson.annotations.SerializedName

class VPAItems {
    @SerializedName("vpa")
    var vpa: String? = null

    @SerializedName("isPrimary")
    var isPrimary: Boolean = false

}
