package helpevent

import response.ServerResponse

/** Posted with the answer to the help decision tree's scenario request. */
class ScenarioResponseEvent(@JvmField val response: ServerResponse?)
