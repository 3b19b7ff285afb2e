package events

import response.ServerResponse

/** Posted with the answer to the help search request. */
class SearchResultsEvent(@JvmField val response: ServerResponse?)
