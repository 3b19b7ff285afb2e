package app.onboarding2

import android.content.Intent
import android.net.Uri
import android.view.View
import com.pridelor.merchant.R

/**
 * The Aadhaar dialog's links: kind 0 opens the page that explains how to generate a VID (only for
 * no caller or one of the group's apps), any other kind closes the dialog.
 */
class UidaiVidClickListener(private val fragment: UpgradeMerchantProfileFragment, private val kind: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        if (kind != 0) {
            fragment.aadhaarDialog?.dismiss()
            return
        }
        val activity = fragment.requireActivity()
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.generate_vid_link)))
        val caller = activity.callingPackage
        if (caller == null || caller in listOf(
                "com.zalmevex.agilelabs.retailerapp", "com.zalmevex.apblib.aadhaarpay", "com.valtarix",
                "com.pridelor.merchant", "com.ixlevio", "com.pridelor.merchant.debug",
                "com.ixlevio.debug", "com.zalmevex.airtelwork", "com.zalmevex.agilelab.eactivation"
            )
        ) {
            activity.startActivity(intent)
        }
    }
}
