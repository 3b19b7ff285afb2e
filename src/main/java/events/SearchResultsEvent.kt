package events

import searchmodel.SearchResponse

/** Posted when the help search request answers. */
class SearchResultsEvent(@JvmField val response: SearchResponse?)
