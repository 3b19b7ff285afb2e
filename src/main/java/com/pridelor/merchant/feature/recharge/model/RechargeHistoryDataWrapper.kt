/*
 * Mutable holder of a date, a TxnRecord and an integer tag, all starting null.
 */
package com.pridelor.merchant.feature.recharge.model

class RechargeHistoryDataWrapper {

    var date: String? = null

    var dataRecord: TxnRecord? = null

    var dataType: Int? = null

}
