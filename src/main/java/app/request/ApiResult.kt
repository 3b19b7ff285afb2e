package app.request

/**
 * Result of a request whose reply is either a file (FileResponse) or JSON (JsonResponse); TypedResponse
 * also checks a reply body against it with Gson.
 */
open class ApiResult
