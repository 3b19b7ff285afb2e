/*
 * Routes each splash-screen result to its next step, keyed by the mode given to the observer.
 * Popup lists fill SplashActivity's consent and feature lists, and a merchant result sets
 * merchantDetails and writes merchant fields through PrefsHelper. Segments or errors then decide
 * whether to open the home screen or the fallback screen, or to stay. Later modes read the state
 * that earlier modes leave on the activity. Mode 5 only navigates once mode 3 has set
 * merchantDetails, so the merchant result must arrive before segments to leave the splash screen.
 */
package app.splash2

import android.content.Intent
import android.widget.Toast
import androidx.lifecycle.Observer
import app.prefs.PrefsHelper
import app.util4.ImageFactory
import com.pridelor.merchant.core.models.AvailablePopup
import com.pridelor.merchant.core.models.ConsentRequest
import com.pridelor.merchant.core.models.ErrorDto
import com.pridelor.merchant.feature.home.model.SegmentsResponseDto
import com.pridelor.merchant.feature.home.ui.HomeActivity
import com.pridelor.merchant.feature.splash.model.FetchMerchantResponseDto
import com.valtarix.OneBankTabActivity
import com.valtarix.SplashActivity

// One observer class shared by the splash screen's LiveData sources; mode selects the source.
class SplashObserver(
    private val activity: SplashActivity,
    private val mode: Int,
) : Observer<Any?> {

    /**
     * Each mode casts v to the type its source emits, so a mismatched source throws
     * ClassCastException. Mode 5 casts to a non-null type, so a null value there also throws.
     */
    override fun onChanged(v: Any?) {
        when (mode) {
            0 -> {
                val popupData = v as AvailablePopup?
                if (popupData?.popupList.isNullOrEmpty()) {
                    // A null popup list or an empty one skips popups and goes straight to
                    // submitting consent with null.
                    activity.fetchMerchantViewModel.submitConsent(null)
                } else {
                    // Popups with a screen identifier other than instant notifications ask for consent; the rest are feature popups
                    popupData!!.popupList!!.indices.forEach { index ->
                        if (popupData.popupList!![index]!!.screenIdentifier.let { !it.isNullOrEmpty() && !it.contains("INSTANTNOTIFICATION") })
                            // For example, an identifier of "HOME" goes to the consent list, while
                            // "INSTANTNOTIFICATION_A", null or "" goes to the feature list.
                            activity.popUpConsentList.add(popupData.popupList!![index]!!)
                        else
                            activity.popUpFeatureList.add(popupData.popupList!![index]!!)
                    }
                    // Both lists live on the activity and are only appended to here, so a repeated
                    // emission adds duplicates. Consent popups are shown now, and feature popups
                    // wait for mode 3.
                    if (activity.popUpConsentList.isNotEmpty())
                        activity.showConsentPopup("consentDialog", activity.popUpConsentList)
                    else
                        activity.fetchMerchantViewModel.submitConsent(null)
                }
            }

            1 -> {
                val dto = v as ErrorDto?
                handleError(dto)
            }

            // The consent payload itself is not read; any emission moves on.
            2 -> {
                val response = v as ConsentRequest?
                SplashActivity.proceedAfterSegments(activity)
            }

            3 -> {
                val response = v as FetchMerchantResponseDto?
                activity.merchantDetails = response

                // Feature popups collected in mode 0 are shown only once merchant details exist.
                // Without any, the flow continues directly.
                if(activity.popUpFeatureList.isNotEmpty())
                    activity.showConsentPopup("featureDialog", activity.popUpFeatureList)
                else
                    SplashActivity.proceedAfterSegments(activity)

                // These writes run after the popup or proceed call within the same callback, and
                // they need a non-null response.
                PrefsHelper.putEncryptedString("merchant_category_cod_prod", response!!.merCategoryCodProd)
                response.merchantName?.let { PrefsHelper.setMerchantName(it) }
                response.codAcctNo?.let { PrefsHelper.putEncryptedString("COD_ACC_NO", it) }
                response.currBal?.let { PrefsHelper.putEncryptedString("merchant_balance", it) }
                response.shopName?.let { PrefsHelper.setShopName(it) }
                response.custType?.let { PrefsHelper.putEncryptedString("custType", it) }
                PrefsHelper.putBoolean("IS_PRIME_MERCHANT", response.primeMerchant)
                PrefsHelper.putEncryptedString("merchant_category", response.merCategory)
                // Only "on" and "off" change the stored flag; any other value leaves the previous
                // setting in place.
                response.settings?.merFullScreenNotification?.let {
                    when (response.settings!!.merFullScreenNotification) {
                        "on" -> PrefsHelper.putBoolean("full_screen_notification", true)
                        "off" -> PrefsHelper.putBoolean("full_screen_notification", false)
                    }
                }
            }

            4 -> {
                val errorDto = v as ErrorDto?
                handleError(errorDto)
            }

            5 -> {
                val segments = v as SegmentsResponseDto
                // Without merchant details from mode 3, a segments result does nothing and the
                // splash screen stays open.
                if (activity.merchantDetails != null) {
                    val mainIntent = Intent(activity, HomeActivity::class.java)
                    // Segments are persisted before navigating, so the else branch of handleError
                    // can later reload them with loadSegments.
                    ImageFactory.saveSegments(segments)
                    // Only open the next screen for a direct launch or a known calling app
                    if ((activity.callingPackage == null) ||
                        (activity.callingPackage in arrayOf(
                            "com.zalmevex.agilelabs.retailerapp",
                            "com.zalmevex.apblib.aadhaarpay",
                            "com.valtarix",
                            "com.pridelor.merchant",
                            "com.ixlevio",
                            "com.pridelor.merchant.debug",
                            "com.ixlevio.debug",
                            "com.zalmevex.airtelwork",
                            "com.zalmevex.agilelab.eactivation"
                        ))
                    ) activity.startActivity(mainIntent)
                    // finish runs whether or not the caller passed the package check, so an
                    // unlisted caller sees the splash close without home opening.
                    activity.finish()
                }
            }

            else -> {
                // Modes outside 0 to 5 treat the value as an error, and handleError's last branch
                // handles it.
                handleError(v as ErrorDto?)
            }

        }
    }

    /**
     * Branches on the observer's mode rather than on the error, so the same ErrorDto leads to
     * different outcomes per source.
     */
    fun handleError(dto: ErrorDto?) {
        when (mode) {
            1 -> {
                // A failed popup load is not fatal, and the flow continues exactly as with an
                // empty popup list.
                activity.fetchMerchantViewModel.submitConsent(null)
            }
            4 ->{
                // For the listed codes the message is only shown, with no navigation, so the user
                // stays on the splash screen.
                when (dto!!.errorCode) {
                    "7866" -> dto.message?.let { Toast.makeText(activity, it, Toast.LENGTH_SHORT).show() }
                    "99998" -> dto.message?.let { Toast.makeText(activity, it, Toast.LENGTH_SHORT).show() }
                    "999001" -> dto.message?.let { Toast.makeText(activity, it, Toast.LENGTH_SHORT).show() }
                    "65006" -> dto.message?.let { Toast.makeText(activity, it, Toast.LENGTH_SHORT).show() }
                    "126" -> dto.message?.let { Toast.makeText(activity, it, Toast.LENGTH_SHORT).show() }
                    "999999" -> dto.message?.let { Toast.makeText(activity, it, Toast.LENGTH_SHORT).show() }
                    "5166" -> {
                        // Clearing merchantDetails before reloading means a later mode 5 segments
                        // result will not open home.
                        activity.merchantDetails = null
                        activity.segmentsViewModel.load()
                    }
                    else -> {
                        dto.message?.let { Toast.makeText(activity, it, Toast.LENGTH_SHORT).show() }
                        // Any unlisted code shows its message and opens OneBankTabActivity for a
                        // permitted caller. It then wipes all stored preferences and closes the
                        // splash screen.
                        val intent = Intent(activity, OneBankTabActivity::class.java)
                        if ((activity.callingPackage == null) ||
                            (activity.callingPackage in arrayOf(
                                "com.zalmevex.agilelabs.retailerapp",
                                "com.zalmevex.apblib.aadhaarpay",
                                "com.valtarix",
                                "com.pridelor.merchant",
                                "com.ixlevio",
                                "com.pridelor.merchant.debug",
                                "com.ixlevio.debug",
                                "com.zalmevex.airtelwork",
                                "com.zalmevex.agilelab.eactivation"
                            ))
                        )
                            activity.startActivity(intent)
                        PrefsHelper.clearPrefs()
                        activity.finish()
                    }
                }
            }
            else -> {
                // Used by modes other than 1 and 4. If merchant details exist, it falls back to
                // the segments saved earlier instead of fresh ones.
                activity.dismissProgress()
                if (activity.merchantDetails != null) {
                    val segments = ImageFactory.loadSegments(activity)
                    val mainIntent = Intent(activity, HomeActivity::class.java)
                    ImageFactory.saveSegments(segments)
                    if ((activity.callingPackage == null) ||
                        (activity.callingPackage in arrayOf(
                            "com.zalmevex.agilelabs.retailerapp",
                            "com.zalmevex.apblib.aadhaarpay",
                            "com.valtarix",
                            "com.pridelor.merchant",
                            "com.ixlevio",
                            "com.pridelor.merchant.debug",
                            "com.ixlevio.debug",
                            "com.zalmevex.airtelwork",
                            "com.zalmevex.agilelab.eactivation"
                        ))
                    ) activity.startActivity(mainIntent)
                    // As in mode 5, the splash screen closes even when the caller check blocks the
                    // home screen.
                    activity.finish()
                }
            }
        }
    }
}
