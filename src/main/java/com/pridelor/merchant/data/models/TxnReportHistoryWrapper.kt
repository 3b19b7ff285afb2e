/*
 * Serializable holder that pairs one report record with a date string and an integer type tag.
 */
package com.pridelor.merchant.data.models

import java.io.Serializable

class TxnReportHistoryWrapper : Serializable {
    var dataRecord: TxnReportModel? = null
    var date: String? = null
    var dataType: Int? = null
}
