package api

/** A successful retailer API call and its payload. */
class SuccessResult(data: Any?) : BaseApiException(data, null)
