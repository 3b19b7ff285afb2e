package app.response3

/** Body shape that app.response2.TypedApiResponse checks a reply against with Gson. */
class ResponseTypeB
