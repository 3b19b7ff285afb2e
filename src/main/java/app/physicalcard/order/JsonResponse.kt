package app.physicalcard.order

import org.json.JSONObject
import app.request.ApiResult

// JSON Response
data class JsonResponse(val jsonObject: JSONObject) : ApiResult()
