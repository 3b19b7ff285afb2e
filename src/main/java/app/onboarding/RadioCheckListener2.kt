/*
 * Routes radio-group changes for several unrelated screens through one listener class, choosing
 * the behaviour by the kind value. Each branch casts owner to the screen type it expects, so a
 * mismatched owner throws ClassCastException. Branches show or hide sections, store the choice on
 * the owner, save an environment setting, or log analytics events.
 */
package app.onboarding

import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup

import analytics.AppHelpers
import com.pridelor.merchant.R
import com.pridelor.merchant.feature.profile.viewprofile.ui.ViewProfileActivity
import com.google.firebase.analytics.FirebaseAnalytics
import com.ralbevex.onboarding.OnBoardingApp
import com.ralbevex.syrovex.ui.SyroVexPersonalDetailsFragment
import com.ralbevex.syrovex.ui.SyroVexBaseFragment
import app.auth.session.ServerUrls
import crypto.CryptoUtils
import app.employer.profile.EmployerCompanyDetailsFragment
import helperdialog.AppHelperDialog
import onboarding.RetailerOnboardKuaFragment
import app.prefs.PrefsHelper
import text.StringHelpers
import app.onboarding2.UpgradeMerchantProfileFragment
import onboarding2.WelcomeFragment

/**
 * owner is the screen whose views or fields are changed; kind selects the branch in
 * onCheckedChanged.
 */
class RadioCheckListener2(
    val owner: Any?,
    val kind: Int,
) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(
        radioGroup: RadioGroup?,
        checkedId: Int,
    ) {
        when (kind) {
            // Only choosing "no" opens the helper dialog; choosing "yes" does nothing here.
            0 -> {
                val fragment = owner as MobileVerificationFragment
                if (checkedId == R.id.radio_mobile_verification_no) {
                    AppHelperDialog().show(fragment.fragmentManager!!, AppHelperDialog::class.java.canonicalName)
                }
            }
            1 -> {
                val fragment = owner as EmployerCompanyDetailsFragment
                val enablePrevEmployer = R.id.rd_yes == checkedId
                if (enablePrevEmployer) {
                    fragment.binding.previousEmployerLayout.visibility = View.VISIBLE
                } else {
                    fragment.binding.previousEmployerLayout.visibility = View.GONE
                }
            }
            2 -> {
                val fragment = owner as RetailerOnboardKuaFragment
                // "Yes" reveals the acknowledgement row. Any other choice hides it and blanks the
                // number and date fields, so hidden stale values are not read later.
                val isYes = checkedId == R.id.radio_frag_onboard_kuapan_yes
                if (isYes) {
                    fragment.binding.rrFragOnboardKuapanPanack.visibility = View.VISIBLE
                } else {
                    fragment.binding.rrFragOnboardKuapanPanack.visibility = View.GONE
                    fragment.binding.ilOnboardKuapanPanackNumber.editText!!.setText("")
                    fragment.binding.ilOnboardKuapanPanackDate.editText!!.setText("")
                }
            }
            3 -> {
                val fragment = owner as ViewProfileActivity
                val rb = fragment.findViewById<View>(checkedId) as RadioButton
                fragment.selectedRadioButtonValue = rb
                // A null tag becomes the string "null" and matches neither case. Only "SBA" also
                // reloads the adapter; "CUR" just sets the mode.
                if (fragment.selectedRadioButtonValue?.tag.toString().equals("SBA")) {
                    fragment.viewProfileMode = "SBA"
                    fragment.setAdapterSBA()
                } else if (fragment.selectedRadioButtonValue?.tag.toString().equals("CUR")) {
                    fragment.viewProfileMode = "CUR"
                }
            }
            4 -> {
                val fragment = owner as WelcomeFragment
                val rb = fragment.view?.findViewById<View>(checkedId) as RadioButton
                val envId = rb.tag.toString()

                // The tag is stored encrypted under "envType". If encryption or the commit throws,
                // the error is ignored and configure below uses whatever getEnvType returns, for
                // example an earlier saved value.
                try {
                    PrefsHelper.editor?.putString(
                        "envType",
                        CryptoUtils.encrypt(envId, PrefsHelper.secretKey, PrefsHelper.ivSpec),
                    )
                    PrefsHelper.editor?.commit()
                } catch (ex: Exception) {
                }

                ServerUrls.configure(PrefsHelper.getEnvType())
            }
            5 -> {
                val fragment = owner as UpgradeMerchantProfileFragment
                // A checkedId of -1 means the group was cleared; selectedAuthMode then keeps its
                // previous value, but the event below is still logged.
                if (checkedId != -1) {
                    val radioButton = radioGroup?.findViewById<RadioButton>(checkedId)
                    val authMode = radioButton?.text.toString()
                    fragment.selectedAuthMode = authMode.uppercase()
                }
                // Example: with selectedAuthMode "OTP" this gives
                // "Chk_Upg_FrUpgMerPr_Adh_radioOTP".
                val eventextra = "${"Chk_"}Upg_FrUpgMerPr_${"Adh"}_${"radio"}${fragment.selectedAuthMode}"
                val bundle1 = androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.d(eventextra, "eventName")
                val eventType: String = androidx.compose.foundation.shape.StringHelpers.o(" ", eventextra, "_")
                bundle1.putString("version_name", "25.9.36")
                AppHelpers.logFirebaseEvent(OnBoardingApp.Companion, eventType, bundle1)
            }
            else -> {
                // Any kind not listed above lands here, including negative values.
                val fragment = owner as SyroVexPersonalDetailsFragment
                val eventName = StringHelpers.build(
                    StringBuilder("Click_"),
                    SyroVexBaseFragment.flowName,
                    "_Syrovex_FrgPerDtl_VteAadhar_RBtn",
                    "eventType",
                )
                val bundle = androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.d(eventName, "eventName")
                val gcmEventName = androidx.compose.foundation.shape.StringHelpers.o(" ", eventName, "_")
                bundle.putString("version_name", "25.9.36")
                FirebaseAnalytics.getInstance(OnBoardingApp.applicationContext()).logEvent(gcmEventName, bundle)
                // If the view or button is missing, the safe calls produce the string "null",
                // which matches neither mode below.
                fragment.merchantNumberValue =
                    (
                        fragment.view?.findViewById<View>(checkedId) as RadioButton?
                    )
                        ?.text
                        .toString()
                // Matching is exact and case-sensitive: "biometric" gives consent mode 0 and "otp"
                // gives mode 1, each with its own setAadhaarField flag; any other text changes
                // neither.
                if (fragment.merchantNumberValue == "biometric") {
                    fragment.consentMode = 0
                    fragment.setAadhaarField(false)
                } else if (fragment.merchantNumberValue == "otp") {
                    fragment.consentMode = 1
                    fragment.setAadhaarField(true)
                }
            }
        }
    }
}
