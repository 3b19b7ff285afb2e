/*
 * Gson request body for a transaction query, naming a merchant, a phone number, a session id and a
 * from/to date range, all as nullable strings.
 */
package com.zalmevex.apblib.cms.dto

import com.google.gson.annotations.SerializedName

class CmsTransactionDTO {
    @SerializedName("feSessionId")
    var feSessionId: String? = null

    @SerializedName("fromDate")
    var fromDate: String? = null

    @SerializedName("merchantName")
    var merchantName: String? = null

    @SerializedName("msisdn")
    var msisdn: String? = null

    @SerializedName("toDate")
    var toDate: String? = null
}
