package pan

/**
 * Told the PAN number the user entered.
 */
interface PanNumberListener {
    fun onPanNumberEntered(panNo: String)
}
