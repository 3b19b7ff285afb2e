package tracevents

import tracmodel.TracResponse

/** Posted when a case is created. */
class CaseCreateEvent(val response: TracResponse)
