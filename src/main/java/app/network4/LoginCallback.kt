package app.network4

/** Takes the JSON text of a device-details answer. */
interface LoginCallback {
    fun dispatch(json: String)
}
