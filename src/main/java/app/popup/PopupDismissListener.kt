package app.popup

/**
 * Told when the service-down popup's button closed it.
 */
interface PopupDismissListener {
    fun popupOnDismiss()
}
