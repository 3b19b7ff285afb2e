package app.events

import com.zalmevex.apblib.response.EsignProfileResponse

/** Posted with the answer to an e-sign profile request. */
class EsignProfileEvent(val esignProfileResponse: EsignProfileResponse)
