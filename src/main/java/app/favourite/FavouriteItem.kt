package app.favourite

/**
 * One row of a split send-money transfer: its amounts and position ("1" of "3"), and the row's
 * state as TxnAdapter shows it (send-OTP button, OTP entry, result line).
 */
class FavouriteItem(
    val totalAmount: String,
    val amount: String,
    val txnCharge: String,
    val txnCount: String,
    val txnCountTotal: String
) {
    var sendOtpEnabled = false
    var sendMoneyVisible = false
    var showFailure = false
    var status = ""
    var failureReason = ""
    var txnDateTime = ""
}
