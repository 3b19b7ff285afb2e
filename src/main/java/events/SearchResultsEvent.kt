package events

import searchmodel.SearchResponse

/** Posted with the answer to the help search request. */
class SearchResultsEvent(@JvmField val response: SearchResponse?)
