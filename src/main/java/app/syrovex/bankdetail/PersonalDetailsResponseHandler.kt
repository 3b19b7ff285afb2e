/*
 * Reacts to a single Resource result in one of two ways, chosen by the mode fixed at construction.
 * In the token mode it copies session fields and the merchant profile into static fields of
 * SyroVexBaseFragment and fills the Aadhaar and email views. It also builds the document-mode
 * radio buttons and starts or updates the host activity's timeout timer. In mode 0 it reads those
 * views and the stored profile back into an AadhaarOtpDataModel, then navigates to the OTP or
 * biometric screen according to the fragment's consentMode, so the names it passes are whatever
 * the token result last stored. A failed response body or a non-null message ends in an error
 * dialog, with analytics events sent through logEvent.
 */
package app.syrovex.bankdetail

import android.os.Bundle
import progress.hideProgress
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import app.callback.ActivityCallback
import app.util.ErrorDialogHelper
import app.notification.ui.FunctionObserver
import com.pridelor.merchant.R
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.ralbevex.onboarding.OnBoardingApp
import com.ralbevex.onboarding.api.Resource
import com.ralbevex.onboarding.data.MetaAndData
import com.ralbevex.onboarding.model.AadhaarOtpDataModel
import com.ralbevex.onboarding.utils.AppUtils
import com.ralbevex.onboarding.utils.DialogUtils
import com.ralbevex.onboarding.viewmodel.TimeOutViewModel
import com.ralbevex.syrovex.data.response.InitiateSyroVexTokenResponseDto
import com.ralbevex.syrovex.ui.SyroVexActivity
import com.ralbevex.syrovex.ui.SyroVexBaseFragment
import com.ralbevex.syrovex.ui.SyroVexPersonalDetailsFragment

/**
 * Handles one network result for the re-KYC personal details screen. Mode 0 handles the Aadhaar
 * check; any other mode handles the initiate-token response, which fills the screen and the shared
 * SyroVexData that mode 0 later reads.
 */
class PersonalDetailsResponseHandler(
    private val fragment: SyroVexPersonalDetailsFragment,
    private val mode: Int
) : (Any?) -> Unit {
    /**
     * Handles both a response body and an error message on the same call: the data branch and the
     * message branch run one after the other, so a Resource carrying both would show two dialogs.
     */
    override fun invoke(event: Any?) {
        // The event must be a Resource; any other type makes this cast throw before any UI work
        // happens.
        val resource = event as Resource<*>
        when (mode) {
            0 -> {
                // The progress indicator is hidden first, whatever the outcome, so a null body
                // with a null message just ends the wait silently.
                fragment.hideProgress()
                (resource.data as MetaAndData<*>?)?.let {
                    // Only a successful body leads to navigation; an unsuccessful one shows the
                    // error dialog instead.
                    if (it.isSuccessful()) {
                        // These view texts are the ones the token mode filled: hintText holds the
                        // masked Aadhaar and iconView the email, while actionText is read as it
                        // stands.
                        val hintText = fragment.binding!!.hintText.text.toString()
                        val iconText = fragment.binding!!.iconView.text.toString()
                        val actionText = fragment.binding!!.actionView.text.toString()
                        // Profile fields come from the static merchantProfile; if the token result
                        // has not stored one yet, all four are null and the model carries nulls.
                        val firstName = SyroVexBaseFragment.merchantProfile?.firstName
                        val middleName = SyroVexBaseFragment.merchantProfile?.middleName
                        val lastName = SyroVexBaseFragment.merchantProfile?.lastName
                        val dob = SyroVexBaseFragment.merchantProfile?.datBirthCust
                        // The second argument is passed as an empty string and is not filled from
                        // any view.
                        val model = AadhaarOtpDataModel(
                            hintText,
                            "",
                            iconText,
                            actionText,
                            firstName,
                            middleName,
                            lastName,
                            dob
                        )
                        // consentMode 1 picks the OTP screen; every other value, including the 0
                        // set when a single document mode is auto-selected, picks the biometric
                        // screen.
                        if (fragment.consentMode == 1) {
                            val bundle = bundleOf(
                                "whichFlow" to "fromAadhaarOtp",
                                "aadhaarOtpModel" to model
                            )
                            // The model travels under the same "aadhaarOtpModel" key in both
                            // branches; only "whichFlow" tells the target which path it came from.
                            fragment.navController.navigate(
                                R.id.action_syroVexPersonalDetailsFragment_to_syroVexEnterAadhaarOtpFragment,
                                bundle
                            )
                        } else {
                            val bundle = bundleOf(
                                "whichFlow" to "fromAadhaarBiometric",
                                "aadhaarOtpModel" to model
                            )
                            fragment.navController.navigate(
                                R.id.action_syroVexPersonalDetailsFragment_to_syroVexAadharBiometricFragment,
                                bundle
                            )
                        }
                    } else {
                        // The event name embeds the static flowName, so it reads "null" inside the
                        // string if no flow name has been set.
                        logEvent("View_" + SyroVexBaseFragment.flowName + "_Syrovex_FrgPerDtl_AdharIssue_Dlg")
                        ErrorDialogHelper.show(
                            fragment.requireContext(),
                            it.errors,
                            it.meta?.description ?: ""
                        )
                    }
                }

                // A message means the call failed before a usable body arrived; it may hold a JSON
                // error body or plain text.
                resource.message?.let { message ->
                    logEvent("View_" + SyroVexBaseFragment.flowName + "_Syrovex_FrgPerDtl_AdharIssue_Dlg")
                    // JSON text is parsed as MetaAndData so its errors and description can feed
                    // the same dialog as a failed body; any other text gets the fixed connection
                    // message.
                    if (AppUtils.isJSONValid(message)) {
                        val commonResponse: MetaAndData<*> =
                            Gson().fromJson(message, MetaAndData::class.java)
                        ErrorDialogHelper.show(
                            fragment.requireContext(), commonResponse.errors,
                            commonResponse.meta?.description ?: ""
                        )
                    } else {
                        // The fixed text is shown for any non-JSON message, so the raw message
                        // itself is never displayed.
                        DialogUtils.customGenericDialog(
                            fragment.requireContext(),
                            "We are not able to connect to the servers. Please try again later.",
                            ""
                        )
                    }
                }
            }

            else -> {
                fragment.hideProgress()
                (resource.data as MetaAndData<*>?)?.let {
                    // Each field below is copied only when present, so a missing value leaves the
                    // earlier static value in place, except newShopPhotoEnabled and
                    // merchantProfile, which are overwritten even with null.
                    if (it.isSuccessful()) {
                        val initiateSyroVexTokenResponseDto: InitiateSyroVexTokenResponseDto? =
                            it.data as InitiateSyroVexTokenResponseDto?
                        initiateSyroVexTokenResponseDto?.isMandateDisabilityConsent?.let {
                            // Stored statically so later SyroVex screens can read it without this
                            // response.
                            SyroVexBaseFragment.mandateDisabilityConsent = it
                        }
                        // read, but the value is not kept
                        initiateSyroVexTokenResponseDto?.isMandateReOpenConsent
                        initiateSyroVexTokenResponseDto?.sessionToken?.let {
                            SyroVexBaseFragment.sessionToken = it
                        }
                        initiateSyroVexTokenResponseDto?.sessionTime?.let {
                            // The converted value also decides below whether the timeout timer is
                            // started.
                            SyroVexBaseFragment.sessionTime = it.toLong()
                        }
                        // read, but the value is not kept
                        initiateSyroVexTokenResponseDto?.sessionTimeLeft?.toInt()
                        initiateSyroVexTokenResponseDto?.sessionTimeoutMessage?.let {
                            SyroVexBaseFragment.sessionTimeoutMessage = it
                        }
                        SyroVexBaseFragment.newShopPhotoEnabled = initiateSyroVexTokenResponseDto?.isNewShopPhotoEnabled
                        // The profile is kept statically because mode 0 later reads the names and
                        // date of birth from it.
                        val merchantProfile = initiateSyroVexTokenResponseDto?.merchantProfile
                        SyroVexBaseFragment.merchantProfile = merchantProfile
                        merchantProfile?.let { profile ->
                            fragment.binding!!.hintText.setText(profile.maskedAadhaar)
                            fragment.binding!!.iconView.setText(profile.refCustEmail)
                            // Coordinates are stored as strings built with toString on the profile
                            // values.
                            SyroVexBaseFragment.shopLatitude = profile.shopLat.toString()
                            SyroVexBaseFragment.shopLongitude = profile.shopLang.toString()
                        }
                        // A null list changes nothing; an empty list, or one holding a single
                        // empty entry, hides the radio group instead of showing options.
                        initiateSyroVexTokenResponseDto?.aadhaarDocModeList?.let { list ->
                            if (list.isNotEmpty() && !(list.size == 1 && list[0].isEmpty())) {
                                // Only valueText is made visible here; the radio group itself is
                                // not shown explicitly in this branch.
                                fragment.binding!!.valueText.visibility = View.VISIBLE
                                AppUtils.addRadioButtons(
                                    fragment.requireContext(),
                                    fragment.binding!!.footerView as RadioGroup,
                                    list
                                )
                                // Auto-selection needs both a single returned mode and a single
                                // radio child, e.g. one mode gives one button that is checked for
                                // the user without a tap.
                                if ((fragment.binding!!.footerView as RadioGroup).childCount == 1 && list.size == 1) {
                                    val child = (fragment.binding!!.footerView as RadioGroup).getChildAt(0)
                                    val rb = child as? RadioButton
                                    rb?.isChecked = true
                                    // If the child is not a RadioButton, rb is null and this
                                    // stores the text "null".
                                    fragment.merchantNumberValue = rb?.text.toString()
                                    // Setting 0 means a later mode 0 result navigates to the
                                    // biometric screen rather than the OTP screen.
                                    fragment.consentMode = 0
                                    fragment.setAadhaarField(false)
                                }
                            } else {
                                // Hides the options when the list carries no usable entry, as in
                                // the single empty-entry case.
                                fragment.binding!!.footerView.visibility = View.GONE
                            }
                        }
                        // The timer starts only when some session time has been stored, whether by
                        // this response or by an earlier one.
                        if (SyroVexBaseFragment.sessionTime != null) {
                            SyroVexBaseFragment.sessionTime?.let { time ->
                                var millis = time.toLong();
                                // The host must be a SyroVexActivity; a detached fragment or another
                                // host makes this cast throw.
                                val act = fragment.activity as SyroVexActivity
                                // Reuses the activity's existing TimeOutViewModel, creating it
                                // through ViewModelProvider only on first use.
                                if (act.timeOutViewModel == null) {
                                    act.timeOutViewModel =
                                        ViewModelProvider(act).get(TimeOutViewModel::class.java)
                                }
                                // A zero or negative session time falls back to 1800000, so a
                                // server value of 0 still starts a running timer.
                                if (millis <= 0) {
                                    millis = 1800000
                                }
                                act.timeOutViewModel?.initOrUpdateTimer(
                                    millis,
                                    1000
                                )
                                // An observer is added on every successful token result that
                                // reaches this point; the observer is tied to the activity's
                                // lifecycle.
                                act.timeOutViewModel?.counterTime?.observe(
                                    act,
                                    FunctionObserver(ActivityCallback(act, 16), 24)
                                )
                            }
                        }
                    } else {
                        logEvent("View_" + SyroVexBaseFragment.flowName + "_Syrovex_FrgPerDtl_PostIssue_Dlg")
                        // Only meta code "AP010" gets the titled dialog wired to the fragment's
                        // captchaListener; any other code, or a missing meta, gets the generic
                        // error dialog.
                        when (it.meta?.code) {
                            "AP010" -> {
                                DialogUtils.customGenericDialogWthTitle(
                                    fragment.requireContext(),
                                    it.meta?.description ?: "",
                                    fragment.getString(R.string.exit),
                                    fragment.captchaListener
                                )
                            }

                            else -> {
                                ErrorDialogHelper.show(
                                    fragment.requireContext(),
                                    it.errors,
                                    it.meta?.description ?: ""
                                )
                            }
                        }
                    }
                }

                // Unlike mode 0, this message path logs no analytics event before showing the
                // dialog.
                resource.message?.let { message ->
                    if (AppUtils.isJSONValid(message)) {
                        val commonResponse: MetaAndData<*> =
                            Gson().fromJson(message, MetaAndData::class.java)
                        ErrorDialogHelper.show(
                            fragment.requireContext(), commonResponse.errors,
                            commonResponse.meta?.description ?: ""
                        )
                    } else {
                        DialogUtils.customGenericDialog(
                            fragment.requireContext(),
                            "We are not able to connect to the servers. Please try again later.",
                            ""
                        )
                    }
                }

            }
        }
    }

    /**
     * Sends a single FirebaseAnalytics event through the application context, so it does not
     * depend on the fragment still being attached.
     */
    private fun logEvent(eventType: String) {
        val bundle = Bundle()
        // event names may not contain spaces
        val eventName = eventType.replace(" ", "_")
        // Every event carries the same fixed version_name parameter, whatever screen or outcome
        // triggered it.
        bundle.putString("version_name", "25.9.36")
        FirebaseAnalytics.getInstance(OnBoardingApp.applicationContext()).logEvent(eventName, bundle)
    }
}
