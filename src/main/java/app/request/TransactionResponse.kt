package app.request

/** Body shape that TypedResponse checks a reply against with Gson. */
class TransactionResponse
