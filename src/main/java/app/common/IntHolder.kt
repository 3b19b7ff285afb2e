package app.common

/**
 * Path helper shared by the remittance requests, [code] telling them apart: 27 the customer's
 * beneficiaries (AddBeneficiaryRequest), any other code the customer's registration
 * (CustomerJunkRegisterRequest).
 */
class IntHolder(@JvmField val code: Int, @JvmField val value: Int = 0) {

    /** The request's path for the customer's mobile number. */
    fun formatPath(number: String): String =
        when (code) {
            27 -> String.format("remittance-services/api/v1/customers/%s/beneficiaries", number)
            else -> String.format("remittance-services/api/v1/customers/%s/register", number)
        }
}
