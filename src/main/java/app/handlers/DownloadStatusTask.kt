package app.handlers

/**
 * Tells the AEPS page how a file download ended, as the mATM web screen does: kind 0 written ("0"),
 * 1 already present ("2"), any other a failure ("1"), sent through the fragment's message port.
 */
class DownloadStatusTask(private val fragment: AepsWebFragment, private val kind: Int) : Runnable {

    override fun run() {
        fragment.sendDataPort(
            when (kind) {
                0 -> "0"
                1 -> "2"
                else -> "1"
            }
        )
    }
}
