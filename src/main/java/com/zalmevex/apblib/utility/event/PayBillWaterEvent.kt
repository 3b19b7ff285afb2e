/*
 * Holds a RetPayBillResponse in a mutable property and adds no logic.
 */
package com.zalmevex.apblib.utility.event

import com.zalmevex.apblib.utility.response.RetPayBillResponse

class PayBillWaterEvent(
    var response: RetPayBillResponse
)
