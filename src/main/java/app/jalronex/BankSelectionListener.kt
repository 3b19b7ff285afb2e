package app.jalronex

/** Told of the bank, city or branch value picked in the bank search list. */
interface BankSelectionListener {
    fun onResultSelected(data: String)
}
