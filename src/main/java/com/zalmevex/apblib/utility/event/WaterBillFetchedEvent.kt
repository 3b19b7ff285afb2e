/*
 * Holds a FetchBillResponse in a mutable property and adds no logic.
 */
package com.zalmevex.apblib.utility.event

import com.zalmevex.apblib.utility.response.FetchBillResponse

class WaterBillFetchedEvent(
    var response: FetchBillResponse
)
