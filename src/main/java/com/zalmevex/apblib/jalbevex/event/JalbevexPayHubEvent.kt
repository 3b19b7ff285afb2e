package com.zalmevex.apblib.jalbevex.event

import com.zalmevex.apblib.jalbevex.response.JalbevexPayHubResponse

/**
 * Carries one JalbevexPayHubResponse. It is var, so a holder may swap it.
 */
class JalbevexPayHubEvent(var jalbevexPayHubResponse: JalbevexPayHubResponse)
