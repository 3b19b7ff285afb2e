/*
 * Holds one settlement history row: a date string, an integer type value and an optional response
 * record.
 */
package com.pridelor.merchant.feature.settlement.history.model

import com.pridelor.merchant.core.models.SettlementHistoryResponse

class SettlementDataHistory {
    var date: String? = null
    var dataType: Int? = null
    var dataRecord: SettlementHistoryResponse? = null
}
