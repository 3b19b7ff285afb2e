/*
 * Handles a click in a dialog shown from an AepsWebFragment. Every click dismisses the dialog and
 * asks the fragment's activity to finish. For any kind other than 0, it also asks the system to
 * open a store page, first through the market: URI and, if nothing handles that, through the https
 * store URL. Each store request is sent only when the activity has no calling package or when the
 * caller is in a fixed list of package names.
 */
package app.handlers

import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View

class DialogFinishClickListener(
    val fragment: AepsWebFragment,
    val dialog: Dialog,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Only kind 0 takes the first branch. Every other value, including negatives, also tries
        // to open the store page.
        when (kind) {
            0 -> {
                dialog.dismiss()
                fragment.activity?.finish()
            }
            else -> {
                dialog.dismiss()
                // The close is requested first. The store intent below is then started from the
                // same activity, which requireActivity still returns while the fragment is
                // attached.
                fragment.activity?.finish()
                // startActivity throws ActivityNotFoundException when no app handles the market:
                // scheme. The catch then repeats the same caller check with the web URL instead.
                try {
                    val activity: Activity? = fragment.requireActivity()
                    val storeIntent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(
                            "market://details?id=com.android.chrome"
                        )
                    )
                    // callingPackage is set only when this activity was started for a result. A
                    // null caller is treated as allowed.
                    val caller = activity?.callingPackage
                    val allowed = arrayOf(
                        "com.zalmevex.agilelabs.retailerapp", "com.zalmevex.apblib.aadhaarpay",
                        "com.valtarix", "com.pridelor.merchant", "com.ixlevio",
                        "com.pridelor.merchant.debug", "com.ixlevio.debug",
                        "com.zalmevex.airtelwork", "com.zalmevex.agilelab.eactivation"
                    )
                    // An unlisted caller gets no store page, but the dialog has already been
                    // dismissed and the activity finish requested above.
                    if (caller == null || allowed.contains(caller))
                        activity?.startActivity(storeIntent)
                } catch (e: ActivityNotFoundException) {
                    val activity: Activity? = fragment.requireActivity()
                    val storeIntent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(
                            "https://play.google.com/store/apps/details?id=com.android.chrome"
                        )
                    )

                    val caller = activity?.callingPackage
                    val allowed = arrayOf(
                        "com.zalmevex.agilelabs.retailerapp", "com.zalmevex.apblib.aadhaarpay",
                        "com.valtarix", "com.pridelor.merchant", "com.ixlevio",
                        "com.pridelor.merchant.debug", "com.ixlevio.debug",
                        "com.zalmevex.airtelwork", "com.zalmevex.agilelab.eactivation"
                    )

                    if (caller == null || allowed.contains(caller))
                        // If this second launch also finds no handler, its exception is not caught
                        // here and propagates out of onClick.
                        activity?.startActivity(storeIntent)
                }
            }
        }
    }
}
