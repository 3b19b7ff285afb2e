/*
 * Holds one merchant's business figures as nullable strings, with a second, parallel set of fields
 * prefixed with last; every field starts null and is set through its public setter.
 */
package com.pridelor.promoter.response

class MerchantBusinessSummary {
    var transactionNumber: String? = null
    var settlementAmount: String? = null
    var totalAmountRecieved: String? = null
    var settlementNumber: String? = null
    var mobileNumber: String? = null
    var fullName: String? = null
    var noOfUniqueCustomer: String? = null
    var lastTransactionNumber: String? = null
    var lastSettlementAmount: String? = null
    var lastTotalAmountRecieved: String? = null
    var lastNoOfUniqueCustomer: String? = null
    var lastSettlementNumber: String? = null


    /**
     * Prints seven of the twelve fields and leaves out every last-prefixed one. settlementAmount
     * appears under the label sumOfImpsSettlement, and null values print as the text null. Each
     * value is closed in quotes by the next label's leading quote, for example
     * transactionNumber='5', sumOfImpsSettlement='100'.
     */
    override fun toString(): String {
        val sb = StringBuilder("MerchantBusinessSummaryDTO{")
        sb.append("transactionNumber='").append(transactionNumber)
        sb.append("', sumOfImpsSettlement='").append(settlementAmount)
        sb.append("', totalAmountRecieved='").append(totalAmountRecieved)
        sb.append("', settlementNumber='").append(settlementNumber)
        sb.append("', mobileNumber='").append(mobileNumber)
        sb.append("', fullName='").append(fullName)
        sb.append("', noOfUniqueCustomer='").append(noOfUniqueCustomer)
        sb.append("'}")
        return sb.toString()
    }
}
