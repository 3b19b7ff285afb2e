package events

import searchmodel.SearchResponse

/** Posted when the help data (search text) request answers. */
class SearchTextEvent(@JvmField val response: SearchResponse?)
