/*
 * Turns a FeatureSelectActivity and an integer code into a no-argument callback. Code 0 only
 * closes the activity. Any other code also closes it, but first launches
 * MerchantVerificationActivity in a new task when the caller is allowed.
 */
package app.selectfeature.layout

import android.content.Intent
import com.pridelor.promoter.soundbox.selectfeature.ui.FeatureSelectActivity
import com.pridelor.promoter.verification.ui.activity.MerchantVerificationActivity

class ActivityActionLambda(
    private val activity: FeatureSelectActivity,
    private val type: Int
) : () -> Unit {
    override fun invoke() {
        when (type) {
            0 -> {
                /** Handle the back button click */
                activity.finish()
            }
            else -> {
                val intent = Intent(activity, MerchantVerificationActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                // callingPackage is null unless the activity was started for a result, so a plain
                // start counts as allowed.
                val packageName = activity.callingPackage
                // Calling apps allowed to open the verification screen
                val legacyKeyList = arrayOf(
                    "com.zalmevex.agilelabs.retailerapp",
                    "com.zalmevex.apblib.aadhaarpay",
                    "com.valtarix",
                    "com.pridelor.merchant",
                    "com.ixlevio",
                    "com.pridelor.merchant.debug",
                    "com.ixlevio.debug",
                    "com.zalmevex.airtelwork",
                    "com.zalmevex.agilelab.eactivation"
                )

                // If the caller is not null and not in the list, nothing is launched, and the
                // activity still finishes on the next line.
                if (packageName == null || packageName in legacyKeyList)
                    activity.startActivity(intent)
                // Runs for both outcomes of the check, so the screen always closes.
                activity.finish()
            }
        }
    }


}
