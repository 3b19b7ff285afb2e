/*
 * Holds a FetchCCFResponse in a mutable property and adds no logic.
 */
package com.zalmevex.apblib.utility.event

import com.zalmevex.apblib.utility.response.FetchCCFResponse

class FetchCCFWaterEvent(
    var response: FetchCCFResponse
)
