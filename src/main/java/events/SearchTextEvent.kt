package events

import response.ServerResponse

/** Posted with the help search-text data, fresh from its request or from the day's stored copy. */
class SearchTextEvent(@JvmField val response: ServerResponse?)
