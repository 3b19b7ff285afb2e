/*
 * Handles two kinds of click on AccountSummaryFragment, chosen by type. Type 0 goes on only with
 * fine location permission and GPS on, and otherwise calls initiateLocation(true). It then needs
 * LocationChecks i() and j() both to pass, or it shows the latlon_not_match error. A non-null
 * aadhaarBlock with flagV false goes straight to the next fragment. Otherwise the add-on consent
 * box must be checked, and then a consent request is sent through the fragment's viewModel. Any
 * other type toggles that consent box.
 */
package app.onboarding

import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import app.auth.session.SaveConsentRequestDto
import app.binding.ActivityCommissionDetailsBinding
import app.callbacks3.TaskCallback
import app.config.MerchantOptions
import com.zalmevex.apblib.onboarding.dto.AadhaarBlock
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.PermissionUtils
import com.pridelor.merchant.R
import com.google.android.material.snackbar.Snackbar

class ConsentClickListener(
    val fragment: AccountSummaryFragment,
    val type: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                if (PermissionUtils.hasPermission(fragment.activity, "android.permission.ACCESS_FINE_LOCATION")
                    && AppUtil.isGpsEnabled(fragment.activity)
                ) {
                    if (com.bumptech.glide.LocationChecks.i() && com.bumptech.glide.LocationChecks.j()) {
                        val aadhaarBlock: AadhaarBlock? = fragment.aadhaarBlock
                        // A null aadhaarBlock falls through to the consent check. With the box
                        // checked, the inner null check then sends nothing.
                        if (aadhaarBlock != null && !aadhaarBlock.flagV) {
                            fragment.navigateToNextFragment()
                        } else if (!((fragment.binding!!.footerView as ActivityCommissionDetailsBinding).cbAddOnConsent as CheckBox).isChecked) {
                            Snackbar.make(fragment.binding!!.bodyView as Button, "Please select your consent.", Snackbar.LENGTH_SHORT).show()
                        } else {
                            val block: AadhaarBlock? = fragment.aadhaarBlock
                            if (block != null) {
                                // fatherName is sent as contentDetail. When it is null, no request
                                // is made and nothing is shown.
                                val customerId = block.fatherName
                                if (customerId != null) {
                                    // Save the customer's consent; the view model handles the result
                                    val viewModel = fragment.viewModel
                                    val request = SaveConsentRequestDto()
                                    request.actionType = "RSA_CONSENT_YES"
                                    request.setChannel("RAPP")
                                    request.customerType = "SBA"
                                    request.consentFlag = "Yes"
                                    // generateRandomId is called separately for contentId,
                                    // sessionId and feSessionId.
                                    request.contentId = AppUtil.generateRandomId()
                                    request.contentDetail = customerId
                                    request.customerDetail = "ADDONS"
                                    request.sessionId = AppUtil.generateRandomId()
                                    request.setFeSessionId(AppUtil.generateRandomId())
                                    request.setLangId("001")
                                    request.setVer(MerchantOptions.versionName)
                                    val repository = viewModel.retryPolicy
                                    val source = androidx.privacysandbox.ads.adservices.java.internal.MobileNumberAndRequestSource(
                                        19,
                                        repository,
                                        request
                                    )
                                    // SingleCreate does no work until subscribed, so the request
                                    // goes out only at the subscribe call below. The doOnSubscribe
                                    // step runs MergedCallbacks with the viewModel on
                                    // subscription, and TaskCallback with the viewModel receives
                                    // the result.
                                    val single = io.reactivex.internal.operators.single.SingleCreate(source)
                                    val onSubscribe = androidx.core.view.inputmethod.MergedCallbacks(viewModel, 10)
                                    io.reactivex.internal.operators.single.SingleDoOnSubscribe(single, onSubscribe)
                                        .subscribe(TaskCallback(viewModel, 15))
                                }
                            }
                        }
                    } else {
                        AppUtil.showErrorDialog(fragment.context, fragment.getString(R.string.latlon_not_match))
                    }
                } else {
                    // Without permission or with GPS off, the click ends after
                    // initiateLocation(true), and nothing else runs.
                    fragment.initiateLocation(true)
                }
            }

            else -> {
                // Sets the consent box to the opposite of its current state, so each click
                // alternates it.
                val consentCheck: CompoundButton =
                    (fragment.binding!!.footerView as ActivityCommissionDetailsBinding).cbAddOnConsent as CheckBox
                consentCheck.isChecked =
                    !((fragment.binding!!.footerView as ActivityCommissionDetailsBinding).cbAddOnConsent as CheckBox).isChecked
            }
        }
    }
}
