/*
 * Gson-mapped merchant record with id, shop name (JSON key shopName), QR string and an optional
 * VPA list; every field may stay null.
 */
package com.pridelor.merchant.feature.qrcode.model

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

class MerchantQRCodeResponseDto {
    @SerializedName("merchantId")
    var merchantId: String? = null

    @SerializedName("shopName")
    var merchantShopName: String? = null

    @SerializedName("qrString")
    var qrString: String? = null

    @SerializedName("vpas")
    var vpas: ArrayList<VPAItems>? = null

}
