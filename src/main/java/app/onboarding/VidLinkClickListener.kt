/*
 * Handles the clicks of an AlertDialog built in KuaOnboardFragment, with value choosing the
 * action. Value 0 closes the dialog and opens the generate_vid_link URL with ACTION_VIEW; any
 * other value only closes the dialog.
 */
package app.onboarding

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.pridelor.merchant.R

class VidLinkClickListener(
    private val fragment: KuaOnboardFragment,
    private val dialog: AlertDialog, private val value: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (value) {
            0 -> {
                dialog.dismiss()
                val i = Intent(Intent.ACTION_VIEW)
                // fragment.activity!! throws if the fragment is detached at click time.
                i.data = Uri.parse(fragment.activity!!.resources.getString(R.string.generate_vid_link))
                val activity: Activity = fragment.requireActivity()

                val callingPackage = activity.callingPackage


                // The link opens only when the calling package is null or one of the nine listed
                // names. Any other caller sees the dialog close with nothing opened.
                if (callingPackage != null && !listOf(
                        "com.zalmevex.agilelabs.retailerapp",
                        "com.zalmevex.apblib.aadhaarpay",
                        "com.valtarix",
                        "com.pridelor.merchant",
                        "com.ixlevio",
                        "com.pridelor.merchant.debug",
                        "com.ixlevio.debug",
                        "com.zalmevex.airtelwork",
                        "com.zalmevex.agilelab.eactivation"
                    ).contains(callingPackage)
                ) return
                activity.startActivity(i)
            }

            else -> dialog.dismiss()
        }
    }
}
