package app.receiver

/**
 * The OTP screen the SMS receiver fills in; it also hears when its bottom sheet is cancelled.
 */
interface DialogCallback {
    fun onSheetCancelled()
}
