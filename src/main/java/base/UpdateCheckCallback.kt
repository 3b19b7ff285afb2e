package base

/**
 * The screen that asks BaseUpdateActivity.checkForUpdate: told when an update is out but the store
 * allows neither the flexible nor the immediate flow.
 */
interface UpdateCheckCallback {
    fun onNoUpdateAvailable()
}
