package app.beneficiary2

/** The multiple-transfer screen as the listener of its transaction rows' OTP button and field. */
class TxnClickListener(@JvmField val fragment: SendMoneyMultipleFragment)
