/*
 * Pairs a date and an integer dataType with an optional MerchantTxn record.
 */
package com.pridelor.merchant.feature.sales.model

class SalesDataWrapper {
    var date: String? = null
    var dataType: Int? = null
    var dataRecord: MerchantTxn? = null
}
