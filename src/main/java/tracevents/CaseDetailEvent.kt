package tracevents

import tracmodel.TracResponse

/** Posted when a case detail answers. */
class CaseDetailEvent(val response: TracResponse)
