/*
 * Handles the result of a captcha step on the upgrade profile screen. A non-empty event string
 * logs an analytics event and, if consent was given, sends an Aadhaar upgrade request. An empty
 * string only dismisses progress. The string is stored in the activity's panNumber and sent as the
 * captcha token in an UpgradeAadhaarRequestDto, together with the activity's aadhaarNumber, a
 * requester record built from PrefsHelper values and a consent record taken from the checkbox. The
 * request is posted as JSON through MerchantApiService, and both its success and error streams go
 * to a ResponseHandler that wraps the activity's upgrade view model.
 */
package profile.upgrade

import app.consent.ConsumerAdapter
import app.core.ResponseHandler
import analytics.AppHelpers
import android.widget.CheckBox
import api3.MerchantApiService
import com.pridelor.merchant.R
import com.pridelor.merchant.core.network.NetworkManager
import com.pridelor.merchant.core.network.model.NetworkRequest
import com.pridelor.merchant.core.network.util.RxUtils
import com.pridelor.merchant.feature.profile.upgradeprofile.model.AadhaarPanDto
import com.pridelor.merchant.feature.profile.upgradeprofile.model.DisabilityConsentUpgrade
import com.pridelor.merchant.feature.profile.upgradeprofile.model.UpgradeAadhaarRequestDto
import com.pridelor.merchant.feature.profile.upgradeprofile.ui.UpgradeProfileActivity
import com.pridelor.merchant.feature.profile.viewprofile.model.UpgradeRequester
import com.google.gson.Gson
import com.ralbevex.onboarding.utils.EventHandler
import app.auth.session.ServerUrls
import app.holder.ResultCallbackLambda
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import app.prefs.PrefsHelper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * consentGiven decides whether any request is sent at all. consentBox may be null, and then the
 * consent is recorded as not given, with the not-given consent text.
 */
class AadhaarUpgradeCaptchaHandler(
    val activity: UpgradeProfileActivity,
    val consentGiven: Boolean,
    val consentBox: CheckBox?
) : EventHandler<String> {
    override fun onEvent(data: String) {
        val capchareason = data
        // An empty string skips both the analytics event and the request, and only runs
        // dismissProgress in the else branch.
        if (capchareason.isNotEmpty()) {
            val bundle1 = AppHelpers.createBundle(
                "Success_ActUpgPrfl_Captcha", "eventType", "Success_ActUpgPrfl_Captcha", "eventName"
            )
            // Spaces and hyphens become underscores. This literal has neither, so the name passes
            // through unchanged.
            val eventName = Regex("[ -]").replace("Success_ActUpgPrfl_Captcha", "_")
            bundle1.putString("version_name", "25.9.36")
            androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.z(eventName, bundle1)

            with(activity) {
                panNumber = capchareason
                if (consentGiven) {
                    showProgress(activity)
                    val consent =
                        if (consentBox?.isChecked == true) getString(R.string.consent_upgrade_aadhar) else getString(
                            R.string.consent_upgrade_aadhar_not_given
                        )
                    val consentUpgrade = DisabilityConsentUpgrade(
                        consentBox?.isChecked == true,
                        consent
                    )
                    panNumber?.let { captchaToken ->
                        val viewModel = mUpgradeAadhaarViewModel
                        val aadhaarNumberOrVid = aadhaarNumber
                        val callback = ResponseHandler(viewModel, 10)
                        // A number 16 characters long is sent as a VID, anything else as an Aadhaar number
                        val numberType = if (aadhaarNumberOrVid.length == 16) "VID" else "AADHAAR"
                        val aadhar = AadhaarPanDto(aadhaarNumberOrVid, "", "", numberType, "OTP", true)
                        val repository = viewModel.repository
                        val request = NetworkRequest.Builder.RequestHelper()
                            .baseUrl(ServerUrls.DOMAIN_MERCHANT_APP)
                            .build()
                        val apiService = NetworkManager.getInstance()
                            .createMerchantRequest(MerchantApiService::class.java, request, true, true)
                        val requester = UpgradeRequester(
                            "MER", PrefsHelper.getNumber(), PrefsHelper.getUpdatedRefNo(), "UPGRADE"
                        )
                        val upgradeRequest =
                            UpgradeAadhaarRequestDto(aadhar, "", requester, captchaToken, consentUpgrade)
                        val jsonRequest = Gson().toJson(upgradeRequest)
                        val mediaType = "application/json".toMediaTypeOrNull()
                        val body = RequestBody.create(mediaType, jsonRequest)
                        val locale = Locale.ENGLISH
                        SimpleDateFormat("ssSSS", locale)
                        // The first header is a request id made of "AN" plus a timestamp: two
                        // digits each for year, month, day, hour, minute and second, then three
                        // for milliseconds, giving 17 characters in all. The session token is read
                        // decrypted, and it is empty when none is stored.
                        val disposable = apiService.upgradeAadhaarMerchant(
                            "AN" + SimpleDateFormat("yyMMddHHmmssSSS", locale).format(Date()),
                            "MER",
                            PrefsHelper.getDecryptedPref("session_token", ""),
                            "1956",
                            body
                        ).compose(RxUtils.compose())
                            .map { it.data }
                            .subscribe(
                                ConsumerAdapter(ResultCallbackLambda(callback, 1), 17),
                                ConsumerAdapter(ResultCallbackLambda(callback, 2), 18)
                            )
                        // Keeping the subscription in the repository's disposables holds it
                        // alongside the view model's other requests rather than leaving it
                        // unreferenced.
                        repository.disposables.add(disposable)
                    }
                }
            }
        } else {
            activity.dismissProgress()
        }
    }
}
