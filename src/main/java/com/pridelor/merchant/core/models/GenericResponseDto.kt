/*
 * Common reply shape that Gson fills from server JSON; it is open so other replies can extend it.
 * Most flags arrive as nullable strings and are read through derived properties rather than
 * compared by callers.
 */
package com.pridelor.merchant.core.models

import com.google.gson.annotations.SerializedName

open class GenericResponseDto {
    @SerializedName("Name")
    val name: String? = null

    @SerializedName("aadhaarVerified")
    val aadhaarVerified: String? = null

    @SerializedName("code")
    val code: String? = null

    @SerializedName("daysLeft")
    val daysLeft: String? = null

    @SerializedName("description")
    val description: String? = null

    @SerializedName("impsEnable")
    val impsEnable: String? = null

    @SerializedName("isSyrovexRequired")
    val isSyrovexRequired = false

    @SerializedName("messageText")
    val messageText: String? = null

    @SerializedName("panVerified")
    val panVerified: String? = null

    @SerializedName("popupText")
    val popupText: String? = null

    @SerializedName("token")
    val token: String? = null

    @SerializedName("errorCode")
    val errorCode: String? = null

    @SerializedName("errors")
    var errors: List<ErrorDto>? = null

    @SerializedName("isOnDemandAllowed")
    var isOnDemandAllowed = false

    @SerializedName("merCategory")
    var merCategory: String? = null

    @SerializedName("merCategoryCodProd")
    var merCategoryCodProd: String? = null

    @SerializedName("vpa")
    var vpa: String? = null

    @SerializedName("isSBAAccount")
    var isSBAAccount = false

    /**
     * True only when code is exactly the string "0"; a null code, or any other value such as "1",
     * gives false.
     */
    val isSuccessful: Boolean
        get() = "0" == this.code

    /**
     * Kotlin's equals on a nullable String handles null, so a null impsEnable gives false and "0"
     * gives true.
     */
    val impsEnableFlag: Boolean
        get() = this.impsEnable.equals("0")

    /**
     * Inside this class this nested type hides the package-level ErrorDto, so errors is read into
     * this four-string shape.
     */
    class ErrorDto(
        @field:SerializedName("code") val code: String,
        @field:SerializedName("description") val description: String,
        @field:SerializedName("field") val field: String,
        @field:SerializedName("step") val step: String
    )
}
