package app.sendmoney

import com.google.gson.annotations.SerializedName

/**
 * The data of the AFT eligibility check (CheckAftEligibilityRequest) that the customer
 * registration screen reads: whether the customer may register, the account status flags that
 * replace the screen's own before it submits, and the reason when not eligible.
 */
class EligibilityResponse(
    @SerializedName("eligible")
    val eligible: Boolean = false,
    @SerializedName("sbaCustomer")
    val sbaCustomer: Boolean = false,
    @SerializedName("sbaExistingDmtAgent")
    val sbaExistingDmtAgent: Boolean = false,
    @SerializedName("curAccountStatus")
    val curAccountStatus: String? = null,
    @SerializedName("otherAccountStatus")
    val otherAccountStatus: String? = null,
    @SerializedName("sbaAccountStatus")
    val sbaAccountStatus: String? = null,
    @SerializedName("aftEligible")
    val aftEligible: Boolean = false,
    @SerializedName("failureReason")
    val failureReason: String? = null
)
