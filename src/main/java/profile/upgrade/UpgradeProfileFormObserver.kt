/*
 * Fills the profile-upgrade form on the activity when a MetaAndData result arrives, and reports
 * failures. onChanged first dismisses progress. On success it copies the response's document
 * modes, consent flag and merchant profile into activity fields and binding views, decrypts the
 * stored mobile number from preferences, and shows or hides optional sections by category and
 * product code. On failure it logs an analytics event and shows the joined error descriptions
 * through both activity.showError and a titled dialog. A null value does nothing beyond dismissing
 * progress.
 */
package profile.upgrade

import app.core.AppContextHolder
import android.content.SharedPreferences
import android.text.InputType
import android.view.View
import androidx.lifecycle.Observer
import analytics.AppHelpers
import app.prefs.PrefsHelper
import app.util4.CommonUtils2
import app.util4.DialogUtils2
import com.pridelor.merchant.R
import com.ralbevex.onboarding.data.MetaAndData
import com.pridelor.merchant.feature.profile.upgradeprofile.model.UpgradeProfileResponse
import com.pridelor.merchant.feature.profile.upgradeprofile.ui.UpgradeProfileActivity
import com.google.firebase.analytics.FirebaseAnalytics
import crypto.CryptoUtils

/**
 * Holds only the activity and writes into its public fields and binding, keeping no state of its
 * own, so the same instance can handle repeated emissions.
 */
class UpgradeProfileFormObserver(private val activity: UpgradeProfileActivity) : Observer<Any?> {
    override fun onChanged(`object`: Any?) {
        // The cast lets null through, but any non-null value that is not a MetaAndData throws
        // ClassCastException.
        val metaAndData = `object` as MetaAndData<*>?

        activity.dismissProgress()

        if (null != metaAndData) {
            if (metaAndData.isSuccessful()) {
                // Data may be null even on success; then no field changes, but the AP009 meta
                // check further down still runs.
                val upgradeProfileResponse = metaAndData.data as UpgradeProfileResponse?
                if (null != upgradeProfileResponse) {
                    val aadhaarDocModeList = upgradeProfileResponse.aadhaarDocModeList
                    if (null != aadhaarDocModeList) {
                        // A null list leaves any earlier radioOptions in place, and the
                        // empty-options check at the end of this block reads that value.
                        activity.radioOptions = aadhaarDocModeList
                    }
                    val mandateDisabilityConsent = upgradeProfileResponse.isMandateDisabilityConsent
                    // The same consent flag sets both isMerchant and captchaPending.
                    activity.isMerchant = mandateDisabilityConsent
                    activity.captchaPending = mandateDisabilityConsent

                    val merchantProfile = upgradeProfileResponse.merchantProfile
                    if (null != merchantProfile) {
                        activity.merchantProfile = merchantProfile
                        activity.binding.infoLabelY.setText(merchantProfile.firstName)
                        // The initial comes from CommonUtils2, not from merchantProfile.
                        activity.binding.infoLabelN.setText(CommonUtils2.getNameInitial())
                        activity.binding.infoLabelF.setText(merchantProfile.nam_cust_full)
                        activity.binding.infoLabelD.setText(merchantProfile.firstName)
                        activity.binding.infoLabelJ.setText(merchantProfile.lastName)

                        // The labelT visibility set here can be overridden by the category switch
                        // below, which runs later.
                        if (merchantProfile.pan.isNullOrEmpty()) {
                            activity.binding.labelT.setVisibility(View.VISIBLE)
                            activity.binding.scanButton.setVisibility(View.GONE)
                        } else {
                            // The PAN text placed here is read again by the "3005" product branch,
                            // so this step must stay ahead of the switch.
                            activity.binding.otpInput.setText(merchantProfile.pan)
                            activity.binding.scanButton.setVisibility(View.VISIBLE)
                        }

                        activity.binding.codeInput.setText(
                            merchantProfile.maskedAadhaar
                        )
                        // The stored number is kept encrypted
                        val prefs: SharedPreferences? = PrefsHelper.prefs
                        // If prefs is null this is null, and if the key is absent it is ""; either
                        // value is passed straight to decrypt.
                        val storedNumber = prefs?.getString("NUMBER", "")
                        // Stays "" if decrypt throws, so the mobile label shows empty text and the
                        // rest of the form is still filled.
                        var decryptMno: String? = ""
                        try {
                            decryptMno = CryptoUtils.decrypt(
                                storedNumber,
                                PrefsHelper.secretKey,
                                PrefsHelper.ivSpec
                            )
                        } catch (e: Exception) {
                        }

                        activity.binding.infoLabelM.setText(decryptMno)
                        activity.binding.passwordInput.setText(merchantProfile.sett_acc_no)
                        activity.binding.confirmPasswordInput.setText(merchantProfile.sett_ifsc)

                        activity.binding.panInput.setText(merchantProfile.shop_name)
                        val monthlySale = StringBuffer()
                        if (null != merchantProfile.txtCustAdrAdd1)
                            monthlySale.append(merchantProfile.txtCustAdrAdd1)
                        if (null != merchantProfile.txtCustAdrAdd2)
                            monthlySale.append(" " + merchantProfile.txtCustAdrAdd2)
                        if (null != merchantProfile.txtCustAdrAdd3)
                            monthlySale.append(" " + merchantProfile.txtCustAdrAdd3)
                        activity.binding.mobileInput.setText(monthlySale.toString())

                        // A blank GST number shows the literal "NA" with a visible-password input
                        // type so it reads plainly, and hides the reveal button; a real GST number
                        // is masked and the reveal button is shown.
                        if (merchantProfile.gst_number.isNullOrBlank()) {
                            activity.binding.pinInput.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
                            activity.binding.showConfirmButton.setVisibility(View.GONE)

                            activity.binding.pinInput.setText("NA")
                        } else {
                            activity.binding.pinInput.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
                            activity.binding.showConfirmButton.setVisibility(View.VISIBLE)
                            activity.binding.pinInput.setText(merchantProfile.gst_number)
                        }
                        activity.binding.accountInput.setText(merchantProfile.txt_cust_zip)

                        activity.binding.aadhaarInput.setText(merchantProfile.merTradeVal5)

                        // Category and product codes decide which optional sections are shown
                        when (merchantProfile.cod_category) {
                            // Each category sets subtitleText and labelT together; 30311, 30312
                            // and 30333 hide both, and an unlisted category leaves the earlier
                            // visibility untouched.
                            30308 -> {
                                activity.binding.subtitleText.setVisibility(View.VISIBLE)
                                activity.binding.labelT.setVisibility(View.GONE)
                            }

                            30309 -> {
                                activity.binding.subtitleText.setVisibility(View.VISIBLE)
                                activity.binding.labelT.setVisibility(View.VISIBLE)
                            }

                            30310 -> {
                                activity.binding.subtitleText.setVisibility(View.GONE)
                                activity.binding.labelT.setVisibility(View.VISIBLE)
                            }

                            30311 -> {
                                activity.binding.subtitleText.setVisibility(View.GONE)
                                activity.binding.labelT.setVisibility(View.GONE)
                            }

                            30312, 30333 -> {
                                activity.binding.subtitleText.setVisibility(View.GONE)
                                activity.binding.labelT.setVisibility(View.GONE)
                            }

                            // Category 30186 defers to the product code string; a product code not
                            // listed here changes nothing.
                            30186 -> when (merchantProfile.cod_prod) {
                                "3010" -> {
                                    activity.binding.subtitleText.setVisibility(View.VISIBLE)
                                    activity.binding.labelT.setVisibility(View.GONE)
                                }

                                "3011" -> {
                                    activity.binding.subtitleText.setVisibility(View.VISIBLE)
                                    activity.binding.labelT.setVisibility(View.VISIBLE)
                                }

                                "3012" -> {
                                    activity.binding.subtitleText.setVisibility(View.GONE)
                                    activity.binding.labelT.setVisibility(View.VISIBLE)
                                }

                                "3013" -> {
                                    activity.binding.subtitleText.setVisibility(View.GONE)
                                    activity.binding.labelT.setVisibility(View.GONE)
                                }

                                "3014" -> {
                                    activity.binding.subtitleText.setVisibility(View.GONE)
                                    activity.binding.labelT.setVisibility(View.GONE)
                                }

                                "3005" -> {
                                    // This is the only branch that depends on field contents:
                                    // labelT appears when the PAN field is blank, matching the PAN
                                    // check above.
                                    if (activity.binding.otpInput.getText().toString().isBlank())
                                        activity.binding.labelT.setVisibility(View.VISIBLE)
                                    else
                                        activity.binding.labelT.setVisibility(View.GONE)

                                    activity.binding.subtitleText.setVisibility(View.VISIBLE)
                                }
                            }

                            else -> {}
                        }

                        // Runs after the switch, so it can hide subtitleText even where a case
                        // made it visible; a list that is empty or holds a single "" counts as
                        // having no options.
                        val radioOptions = activity.radioOptions
                        if (radioOptions != null && (radioOptions.isEmpty() || (radioOptions.size == 1 && radioOptions[0] == ""))
                        ) {
                            activity.binding.subtitleText.setVisibility(View.GONE)
                        }
                    }
                }

                val meta = metaAndData.meta
                // This dialog can appear on a successful result whether or not data was present.
                if (meta != null && meta.code == "AP009") {
                    val description = meta.description
                    DialogUtils2.showTitledDialog(
                        activity, description ?: "", "hey!", false,
                        activity
                    )
                }
            } else {
                val analyticsBundle = AppHelpers.createBundle(
                    "View_Pfl_ActUpgPfl_UpgPflIssue_Dialog", "eventType",
                    "View_Pfl_ActUpgPfl_UpgPflIssue_Dialog", "eventName"
                )
                // Spaces and hyphens become underscores; this constant has neither, so eventName
                // equals it unchanged.
                val eventName = "View_Pfl_ActUpgPfl_UpgPflIssue_Dialog".replace("[ -]".toRegex(), "_")

                analyticsBundle.putString("version_name", "25.9.36")

                val mFirebaseAnalytics = FirebaseAnalytics.getInstance(AppContextHolder.getAppContext())
                mFirebaseAnalytics.logEvent(
                    eventName,
                    analyticsBundle
                )

                var errorMessage: String? = null

                val errors = metaAndData.errors
                // The size check matters because reduce throws on an empty list.
                if (errors != null && errors.size > 0) {
                    // Descriptions are joined with newlines, so "Bad PAN" and "Bad IFSC" give "Bad
                    // PAN\nBad IFSC".
                    errorMessage = errors.map { it.description }.reduce { a, b ->
                        a + '\n'.toString() + b
                    }
                }

                // Without listed errors the title is "hey!" and the message falls back to
                // meta.description; with errors the title is "Error".
                val title = if (errorMessage == null) "hey!" else "Error"
                val message = if (errorMessage == null)
                    metaAndData.meta?.description ?: ""
                else
                    errorMessage

                val validTitle = if (title.isEmpty()) "Error" else title
                // An empty message, such as one from a missing meta, becomes the generic fallback
                // text.
                val validMessage = if (message.isEmpty())
                    "Something went wrong !!"
                else
                    message

                // The same message goes to both showError and the dialog.
                activity.showError(validMessage, activity.getString(R.string.upgrade_profile))

                DialogUtils2.showTitledDialog(
                    activity, validMessage,
                    validTitle, false, activity
                )
            }
        }
    }
}
