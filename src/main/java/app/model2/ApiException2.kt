package app.model2

class ApiException2(message: String, code: Boolean) : BaseApiException(null, message, code)
