package app.debitcard.ui2

import com.pridelor.merchant.R

/**
 * Restores the scan icon of a [DebitAuthenticationFragment] after a scan result was shown.
 */
class ScanButtonResetTask(val slot: DebitAuthenticationFragment, val mode: Int) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                slot.fingerScanBttn.setImageResource(R.drawable.ic_thumb_scan)
            }

            else -> {
                // Errors while reloading the drawable, such as resources being unavailable after
                // the fragment is detached, are dropped silently.
                try {
                    slot.fingerScanBttn.setImageDrawable(
                        slot.resources.getDrawable(R.drawable.ic_thumb_scan)
                    )
                } catch (exception: Exception) {
                }
            }
        }
    }
}
