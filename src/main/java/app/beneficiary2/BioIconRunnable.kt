/*
 * Runnable that resets the fragment's bioIcon to the thumb-scan drawable. Action 0 sets it by
 * resource id; any other action loads it through the fragment's resources and swallows exceptions.
 */
package app.beneficiary2

import com.pridelor.merchant.R

class BioIconRunnable(private val fragment: AftBioAuthFragment?, private val action: Int) :
    Runnable {
    override fun run() {
        if (action == 0) {
            fragment!!.bioIcon.setImageResource(R.drawable.ic_thumb_scan)
        } else {
            try {
                fragment!!.bioIcon.setImageDrawable(
                    fragment.resources.getDrawable(
                        R.drawable.ic_thumb_scan
                    )
                )
            } catch (ex: Exception) {
            }
        }
    }
}
