package com.zalmevex.apblib.dalnovan.event

import com.zalmevex.apblib.dalnovan.response.SaveConsentsResponse

/**
 * Posted on the event bus when the consents of a PMJJBY renewal are saved.
 */
class SaveConsentEvent(val response: SaveConsentsResponse?)
