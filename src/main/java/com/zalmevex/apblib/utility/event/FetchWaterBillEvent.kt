/*
 * Holds a RetFetchBillNationalResponse in a mutable property and adds no logic.
 */
package com.zalmevex.apblib.utility.event

import com.zalmevex.apblib.utility.response.RetFetchBillNationalResponse

class FetchWaterBillEvent(
    var response: RetFetchBillNationalResponse
)
