package app.request

/** Body shape that app.response3.JsonResponse checks a login reply against with Gson. */
class LoginResponse
