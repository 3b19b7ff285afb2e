package app.navigation

/**
 * The CMS denomination screen as its transaction rows see it: a row asks it to take the
 * denominations of one transaction, and it answers the back key.
 */
interface BackHandler {
    fun openPanValidation(position: Int, itemData: LinkedHashMap<String, String>, denominationJson: String)

    fun onBackPressed(): Boolean
}
