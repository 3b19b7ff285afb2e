/*
 * Holds one cashback transaction record along with an integer type tag and a date string.
 */
package com.pridelor.merchant.feature.rewards.model

import com.pridelor.merchant.core.models.TxnRecord

class CashbackDataWrapper {
    var dataRecord: TxnRecord? = null
    var dataType: Int? = null
    var date: String? = null
}
