/*
 * Request body that wraps a list of PopUpReq entries under the JSON key req.
 */
package com.pridelor.merchant.core.models

import com.google.gson.annotations.SerializedName

class ConsentRequest {

    @SerializedName("req")
    var req: ArrayList<PopUpReq>? = null


}
