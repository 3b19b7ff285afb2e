package printer

/** Hears the state of a Bluetooth printer's connection: connecting, connected, and lost. */
interface AnalyticsTrackable {
    fun onConnecting()

    fun onConnected()

    fun onConnectionLost()
}
