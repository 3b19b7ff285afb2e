/*
 * Describes one step of a status sequence (its order, name, status and description), all as
 * nullable Gson-mapped strings.
 */
package com.ralbevex.onboarding.data

import com.google.gson.annotations.SerializedName

class StatusSteps {
    @SerializedName("order")
    var order: String? = null

    @SerializedName("stepName")
    var stepName: String? = null

    @SerializedName("status")
    var status: String? = null

    @SerializedName("description")
    var description: String? = null
}
