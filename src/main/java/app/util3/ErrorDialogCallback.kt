package app.util3

/** Told when the skip button of DialogUtils2.showErrorDialog is pressed. */
interface ErrorDialogCallback {
    fun btnClickListener()
}
