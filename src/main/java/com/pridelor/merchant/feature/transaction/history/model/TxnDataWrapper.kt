/*
 * Groups a type code, a TxnRecord and a date string, all nullable.
 */
package com.pridelor.merchant.feature.transaction.history.model

class TxnDataWrapper {
    var dataType: Int? = null
    var dataRecord: TxnRecord? = null
    var date: String? = null
}
