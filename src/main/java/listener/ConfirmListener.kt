package listener

/**
 * Answer of a confirm dialog: the OK button calls okClicked, the cancel button cancelClicked.
 */
interface ConfirmListener {
    fun okClicked()

    fun cancelClicked() {}
}
