package app.physicalcard.order

import app.request.ApiResult

// Order history download details
data class OrderHistoryDownloadDetails(val response: ApiResult)
