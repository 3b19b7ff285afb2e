package app.listeners2

/**
 * Receives the outcome of a text-to-speech, translation or scan step: the translated or scanned
 * text, "true" once speech is ready, or "00000" when the step failed.
 */
fun interface ListenerCallback {
    fun onEvent(event: Any?)
}
