package helpevent

import searchmodel.SearchResponse

/** Posted when the help scenario (decision tree) request answers. */
class ScenarioResponseEvent(@JvmField val response: SearchResponse?)
