/*
 * Handles two buttons of the Aadhaar step on the upgrade-profile screen, with the constructor's
 * mode fixing which one. Mode 0 opens the VID generation web page in a browser, but only for an
 * allowed caller. Any other mode validates the Aadhaar number or VID field, applies a checksum to
 * unmasked 12-digit numbers and checks merchant consent. Only then does it store the number on the
 * activity and start the captcha check.
 */
package profile.upgrade

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import com.pridelor.merchant.R
import com.pridelor.merchant.feature.profile.upgradeprofile.ui.UpgradeProfileActivity
import com.ralbevex.onboarding.utils.AppUtils
import com.ralbevex.onboarding.utils.VerhoeffAlgorithm

/**
 * Mode 0 opens the VID generation page, any other mode validates and submits the Aadhaar number / VID.
 */
class UpgradeAadhaarClickListener(
    val activity: UpgradeProfileActivity,
    val mode: Int
) : View.OnClickListener {


    override fun onClick(view: View) {
        when(mode){

            0 -> {

                val uri: Uri =
                    Uri.parse("https://resident.uidai.gov.in/vid-generation")
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    uri
                )
                // callingPackage is null unless the activity was started for a result, so a plain
                // launch counts as "started directly".
                val callingApplicationPackage: String? = activity.callingPackage

                /*Opening the browser window only when started directly or by one of these packages.*/
                val listOfAllMerchantPackages = listOf(
                    "com.zalmevex.agilelabs.retailerapp", "com.zalmevex.apblib.aadhaarpay", "com.valtarix",
                    "com.pridelor.merchant", "com.ixlevio", "com.pridelor.merchant.debug", "com.ixlevio.debug",
                    "com.zalmevex.airtelwork", "com.zalmevex.agilelab.eactivation"
                )
                // A caller that is neither null nor listed gets no page and no message.
                when {
                    callingApplicationPackage == null -> {
                        activity.startActivity(intent)
                    }
                    listOfAllMerchantPackages.contains(callingApplicationPackage) -> {
                        activity.startActivity(intent)
                    }
                }
            }
            else -> {
                // The helper receives both the empty-field and the invalid-value messages, and
                // only input it accepts reaches the checks below.
                if (AppUtils.isValidAadhaarInputTextFieldValue(
                    activity.customLayout.tilAadhaarLayout,
                    "enter aadhaar number / VID",
                    "invalid aadhaar number / VID"
                )
            ) {
                // Unmasked 12 digit numbers must pass the Verhoeff checksum
                if (!activity.customLayout.tilAadhaarLayout.editText?.text.toString().contains("*")
                    && activity.customLayout.tilAadhaarLayout.editText?.text.toString().length == 12
                    && !VerhoeffAlgorithm.validateVerhoeff(activity.customLayout.tilAadhaarLayout.editText?.text.toString())
                    && activity.customLayout.tilAadhaarLayout.editText?.text.toString().length != 16
                ) {
                    activity.customLayout.tilAadhaarLayout.isErrorEnabled = true
                    activity.customLayout.tilAadhaarLayout.error = "enter valid aadhaar number / VID"
                } else {

                    // A null checkbox makes isChecked == false evaluate to false, so the flow
                    // proceeds without a consent toast.
                    if (activity.isMerchant == true && activity.customLayout.consentCheckBox?.isChecked == false){
                        Toast.makeText(activity, activity.getString(R.string.accept_t_and_c), Toast.LENGTH_SHORT).show()
                    }else {
                        // Stores the raw field text, which may be masked, before verifyCaptcha is
                        // called with true.
                        activity.aadhaarNumber = activity.customLayout.aadhaarInput.text.toString()
                        activity.verifyCaptcha(activity.customLayout.consentCheckBox,true)
                    }
                }
                }
            }
        }

    }
}
