/*
 * Runnable that sets the fragment's fingerScanBttn image to the thumb-scan drawable. It uses the
 * resource id when action is 0, and otherwise goes through the fragment's resources with
 * exceptions swallowed.
 */
package app.beneficiary2

import com.pridelor.merchant.R

class FingerScanIconRunnable(
    private val fragment: NewKycFragment?,
    private val action: Int
) :
    Runnable {
    override fun run() {
        if (action == 0) {
            fragment!!.fingerScanBttn.setImageResource(R.drawable.ic_thumb_scan)
        } else {
            try {
                fragment!!.fingerScanBttn.setImageDrawable(
                    fragment.resources.getDrawable(
                        R.drawable.ic_thumb_scan
                    )
                )
            } catch (ex: Exception) {
            }
        }
    }
}
