package app.model2

class ApiException(message: String, code: Boolean) : TaggedValue(null, message, code)
