/*
 * Mutable holder pairing a SettlementRecord with an integer type tag and a date string, all
 * nullable.
 */
package com.pridelor.merchant.feature.settlement.summary.model

import com.pridelor.merchant.core.models.SettlementRecord

class SettlementDataWrapper() {
    var dataType: Int? = null
    var dataRecord: SettlementRecord? = null
    var date : String? = null
}
