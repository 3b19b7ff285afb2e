package app.request

/** Body shape that TypedResponse checks a reply against with Gson; the web view screen shows its amount. */
class BalanceResponse {
    @JvmField
    var amount: String? = null
}
