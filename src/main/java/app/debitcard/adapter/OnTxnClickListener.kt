package app.debitcard.adapter

/** Told which row of the order or transaction list was tapped. */
interface OnTxnClickListener {
    fun onBeneficiarySelected(position: Int)
}
