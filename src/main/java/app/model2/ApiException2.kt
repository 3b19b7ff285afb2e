package app.model2

class ApiException2(message: String, code: Boolean) : TaggedValue(null, message, code)
