package tracevents

import tracmodel.TracResponse

/** Posted when the cases of a mode answer. */
class FetchModeCasesEvent(val response: TracResponse)
