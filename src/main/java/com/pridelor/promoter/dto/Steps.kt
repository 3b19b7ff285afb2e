/*
 * One step entry in a list of steps, with description, order, status and name all read from JSON
 * as nullable strings.
 */
package com.pridelor.promoter.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Steps {
    @Expose
    @SerializedName("description")
    var description: String? = null

    @Expose
    @SerializedName("order")
    var order: String? = null

    @Expose
    @SerializedName("status")
    var status: String? = null

    @Expose
    @SerializedName("stepName")
    var stepName: String? = null
}
