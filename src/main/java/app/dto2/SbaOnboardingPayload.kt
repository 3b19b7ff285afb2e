/*
 * Holds a customer's mobile and Aadhaar numbers together with the dmtRedirectedCustomer flag.
 */
package app.dto2

data class SbaOnboardingPayload(
    val dmtRedirectedCustomer: Boolean,

    val customerMobNo: String,

    val customerAadhaarNo: String
) {
    /**
     * This two-argument shortcut sets dmtRedirectedCustomer to true.
     */
    constructor(customerMobNo: String, customerAadhaarNo: String) : this(
        dmtRedirectedCustomer = true,
        customerMobNo = customerMobNo,
        customerAadhaarNo = customerAadhaarNo
    )
}
