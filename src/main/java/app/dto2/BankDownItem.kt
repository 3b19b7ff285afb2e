package app.dto2

/** A bank that is down, one row of the bank alert list. */
data class BankDownItem(val bankName: String?)
