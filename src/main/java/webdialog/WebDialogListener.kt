package webdialog

/**
 * Told by the web dialog (retailer.web.WebDialogFragment) how it closed: the result text and a
 * status code.
 */
interface WebDialogListener {
    fun onResult(result: String, status: Int)
}
