/*
 * Gson-mapped description of one step, with its name, status, order and description, all optional
 * strings.
 */
package com.pridelor.merchant.core.models

import com.google.gson.annotations.SerializedName

class Steps {
    @SerializedName("stepName")
    var stepName: String? = null

    @SerializedName("status")
    var status: String? = null

    @SerializedName("order")
    var order: String? = null

    @SerializedName("description")
    var description: String? = null
}
