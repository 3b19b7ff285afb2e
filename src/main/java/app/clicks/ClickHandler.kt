/*
 * Dispatches one View click to one of many screen-specific actions, chosen by the integer kind
 * given at construction. target and payload carry whatever objects that action needs and are cast
 * to their expected types inside each branch. Actions range from closing dialogs and updating
 * report filters, through launching web pages or activities, to logging analytics events and
 * sending a banner click to the server. Most analytics branches build the event name from a fixed
 * string, turn spaces and hyphens into underscores, and attach a version_name parameter. The
 * object holds no state beyond the three constructor values.
 */
package app.clicks

import app.core.AppContextHolder
import api3.MerchantApiService
import app.auth.session.ServerUrls
import app.beneficiary2.CallbackDispatcher
import crypto.CryptoUtils
import app.daterange.SelectedFilterAdapter
import app.deeplink.ModuleRouter
import listener.ConfirmListener
import analytics.AppHelpers
import app.home.ui.BannerPagerAdapter
import app.onboarding2.UpgradeMerchantProfileFragment
import app.prefs.PrefsHelper
import app.torrarex.TorraRexFragment
import app.torrarex.adapter.BundleCardAdapter
import app.torrarex.adapter.BundleViewHolder
import app.report.ReportOptionAdapter
import app.report.ReportOptionViewHolder
import app.reports.CommissionReportFragment
import app.reports.CommissionReportListFragment
import io.reactivex.disposables.CompositeDisposable
import app.soundbox.plans.SoundboxPlanViewHolder
import android.text.TextUtils
import app.transactions.history.TransactionItemViewHolder

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.RadioGroup
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import com.zalmevex.apblib.response.APBCommonRestResponse
import com.garnerex.retailer.feature.retonboarding.activity.OnboardingWebViewActivity
import com.pridelor.common.SoundBoxFaqAdapter
import com.pridelor.merchant.R
import com.pridelor.merchant.core.network.NetworkManager
import com.pridelor.merchant.core.network.model.NetworkRequest
import com.pridelor.merchant.core.network.request.Payload
import com.pridelor.merchant.core.network.util.RxUtils
import com.pridelor.merchant.feature.fenmedor.model.CashBackDetailsDto
import com.pridelor.merchant.feature.home.model.CommonData
import com.pridelor.merchant.feature.home.ui.HomeActivity
import com.pridelor.merchant.feature.staff.model.StaffMemberModel
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputLayout
import com.garnerex.retailer.core.secureView.SecureInputView
import com.google.firebase.analytics.FirebaseAnalytics
import com.ralbevex.onboarding.OnBoardingApp
import com.ralbevex.onboarding.utils.AppUtils
import com.ralbevex.onboarding.utils.VerhoeffAlgorithm
import com.pritanor.android.Smartech

import cashback.ui.CashbackHistoryFragment
import onboarding.AadhaarFragment
import onboarding.RetailerOnboardKuaFragment
import staff.StaffMemberViewHolder

import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

/** Click listener shared by several screens; [kind] selects which click is handled. */
class ClickHandler(@JvmField val kind: Int, @JvmField val target: Any?, @JvmField val payload: Any?) : View.OnClickListener {
    /**
     * Each branch first casts target and payload, so a listener built with the wrong objects for
     * its kind throws ClassCastException on click. A kind with no branch, such as 7 or 8, makes
     * the click do nothing.
     */
    override fun onClick(view: View) {
        when (kind) {
            3 -> {
                target as CommissionReportFragment
                payload as BottomSheetDialog
                // Stamps today's date as the end of the commission report range, using the day,
                // short month and four-digit year pattern, then closes the sheet.
                target.toDate = SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(Date())
                payload.dismiss()
            }
            4 -> {
                target as CommissionReportListFragment
                payload as BottomSheetDialog
                // With nothing selected, the filter strip is left as it is and only the sheet is
                // closed.
                if (target.selectedItems.isNotEmpty()) {
                    val selectedItems = target.selectedItems
                    target.binding?.firstContainer?.visibility = View.VISIBLE
                    // The chip adapter shows appliedFilters and reports chip actions through a
                    // CallbackDispatcher of kind 9, bound to this fragment and the current
                    // selection. It is kept in filterController as well as set on the list.
                    val adapter = SelectedFilterAdapter(target.appliedFilters, CallbackDispatcher(9, target, selectedItems))
                    target.filterController = adapter
                    target.binding?.recyclerView?.adapter = adapter
                    ArrayList<Any>()
                    val iterator = selectedItems.iterator()
                    if (iterator.hasNext()) {
                        // no element of this list can pass the cast here, so any element ends in an exception
                        val item = iterator.next()
                        if (item != null) throw ClassCastException()
                        throw NullPointerException()
                    }
                }
                payload.dismiss()
            }
            5 -> {
                target as AlertDialog
                payload as RetailerOnboardKuaFragment
                // The dialog is closed before the browser intent is started, so it does not stay
                // behind the new screen.
                target.dismiss()
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(payload.requireActivity().resources.getString(R.string.generate_vid_link))
                val activity: Activity? = payload.requireActivity()
                // callingPackage is only set when this activity was started for a result, so a
                // normal launch gives null and passes the check below.
                val ac_name = activity?.callingPackage
                val pList = arrayOf("com.zalmevex.agilelabs.retailerapp", "com.zalmevex.apblib.aadhaarpay", "com.valtarix", "com.pridelor.merchant", "com.ixlevio", "com.pridelor.merchant.debug", "com.ixlevio.debug", "com.zalmevex.airtelwork", "com.zalmevex.agilelab.eactivation")
                // start only when there is no calling package or it is one of the known apps
                if ((ac_name == null || pList.contains(ac_name)) && activity != null) {
                    activity.startActivity(intent)
                }
            }
            6 -> {
                target as AadhaarFragment
                payload as APBCommonRestResponse<*>
                val code = payload.code
                // Only these two response codes lead to the web view; any other code leaves the
                // screen unchanged.
                if (code.equals("APBR017") || code.equals("APBR020")) {
                    val intent = Intent(target.requireContext(), OnboardingWebViewActivity::class.java)
                    // The page address travels to the web view activity in the "url" extra of the
                    // intent.
                    intent.putExtra("url", "https://www.bank.example/retail-b2b")
                    val activity: Activity? = target.requireActivity()
                    val ac_name = activity?.callingPackage
                    val pList = arrayOf("com.zalmevex.agilelabs.retailerapp", "com.zalmevex.apblib.aadhaarpay", "com.valtarix", "com.pridelor.merchant", "com.ixlevio", "com.pridelor.merchant.debug", "com.ixlevio.debug", "com.zalmevex.airtelwork", "com.zalmevex.agilelab.eactivation")
                    // start only when there is no calling package or it is one of the known apps
                    if ((ac_name == null || pList.contains(ac_name)) && activity != null) {
                        activity.startActivity(intent)
                    }
                    // The current activity is finished even when the package check above blocks
                    // the web view from starting.
                    target.requireActivity().finish()
                }
            }
            // Hands the expand or collapse of one FAQ parent row to the adapter, which is also
            // passed as the second argument.
            9 -> (payload as SoundBoxFaqAdapter).onParentItemClick(target as SoundBoxFaqAdapter.ParentViewHolder, payload, view)
            10 -> {
                target as BannerPagerAdapter
                payload as CommonData?
                val currentMerchantType = PrefsHelper.prefs?.getString("custType", "")
                // The stored customer type is encrypted. A missing value or a failed decrypt
                // leaves this empty, and then the click does nothing at all, not even navigation.
                var decryptedMerchantType = ""
                try {
                    decryptedMerchantType = CryptoUtils.decrypt(currentMerchantType, PrefsHelper.secretKey, PrefsHelper.ivSpec)
                } catch (ex: Exception) {
                }
                // Only a decrypted type of exactly "MER" gets the analytics, the save request and
                // the navigation below.
                if (decryptedMerchantType.isNotEmpty() && decryptedMerchantType == "MER") {
                    try {
                        val title = payload?.title
                        // Titles over 25 characters are cut to their first 24, so a 30-character
                        // title keeps 24 and a 25-character title stays whole. For example, "Get
                        // Prime now" gives the event C_HOME_BANNER_GET_PRIME_NOW, and a null title
                        // gives C_HOME_BANNER_null.
                        val bannerType = if (title != null && title.length > 25) title.substring(0, 24) else title
                        val eventType = "C_HOME_BANNER_" + bannerType?.uppercase()?.replace(" ", "_")
                        val eventBundle = Bundle()
                        val eventName = Regex("[ -]").replace(eventType, "_")
                        eventBundle.putString("version_name", "25.9.36")
                        FirebaseAnalytics.getInstance(AppContextHolder.applicationContext()).logEvent(eventName, eventBundle)
                    } catch (ex: Exception) {
                        // Any failure while building or logging the title event is reported under
                        // this one fixed event name instead.
                        val eventType = "C_HOME_BANNER_EXCEPTION"
                        val eventBundle = Bundle()
                        val eventName = Regex("[ -]").replace(eventType, "_")
                        eventBundle.putString("version_name", "25.9.36")
                        FirebaseAnalytics.getInstance(AppContextHolder.applicationContext()).logEvent(eventName, eventBundle)
                    }
                    // The type compare ignores case, and a null type matches neither value, so
                    // such banners log no carousel event. A null variant is written into the name
                    // as "null".
                    if (payload?.type.equals("Non Prime", ignoreCase = true)) {
                        val eventType = "C_COROUSEL_BUY_PRIME_BANNER_v${payload?.variant}"
                        val eventBundle = Bundle()
                        val eventName = Regex("[ -]").replace(eventType, "_")
                        eventBundle.putString("version_name", "25.9.36")
                        FirebaseAnalytics.getInstance(AppContextHolder.applicationContext()).logEvent(eventName, eventBundle)
                    } else if (payload?.type.equals("Prime", ignoreCase = true)) {
                        val eventType = "C_COROUSEL_CASHBACK_BANNER_v${payload?.variant}"
                        val eventBundle = Bundle()
                        val eventName = Regex("[ -]").replace(eventType, "_")
                        eventBundle.putString("version_name", "25.9.36")
                        FirebaseAnalytics.getInstance(AppContextHolder.applicationContext()).logEvent(eventName, eventBundle)
                    }
                    // Navigation prefers the deep link and falls back to href when the deep link
                    // is null or empty.
                    val siteLink = if (payload?.deepLink.isNullOrEmpty()) payload?.href else payload?.deepLink
                    val attributes = hashMapOf<String, Any>("name" to "Banner events", "appVersion" to "25.9.36")
                    val context = target.context
                    // The tracking event name embeds the raw deep link, so a null link gives
                    // "banner_null".
                    Smartech.getInstance(WeakReference(context)).trackEvent("banner_${payload?.deepLink}", attributes)
                    try {
                        // A null deep link makes Uri.parse throw. The catch then logs it and
                        // clears currentUrl, so no save request is sent.
                        val uri = Uri.parse(payload?.deepLink)
                        // Only the authority of the deep link is kept, cut to its first 19
                        // characters when it is longer than 20. A link with no authority gives the
                        // text "null" here rather than a null value.
                        target.currentUrl = uri.authority.toString()
                        target.currentUrl?.let { if (it.length > 20) target.currentUrl = (target.currentUrl)?.substring(0, 19) }
                    } catch (e: Exception) {
                        target.currentUrl = null
                        val simpleName = BannerPagerAdapter::class.java.simpleName
                        AppHelpers.logError(simpleName, "javaClass.simpleName", e, simpleName, "bannerApiCall")
                    }
                    // The save request is sent only when currentUrl is non-null. The same number
                    // from PrefsHelper fills both customerId and retailerId.
                    target.currentUrl?.let { chat_redirection ->
                        val builder = NetworkRequest.Builder.RequestHelper()
                        val networkRequest = builder.baseUrl(ServerUrls.SAVE_BANNER_URL).build()
                        val apiService = NetworkManager.getInstance().createMerchantRequest(MerchantApiService::class.java, networkRequest, true, false)
                        val payload = Payload().apply {
                            add("customerId", PrefsHelper.getNumber())
                            add("feature", chat_redirection)
                            add("retailerId", PrefsHelper.getNumber())
                        }
                        // The body is the JSON text of the payload. The request id header passed
                        // below is "AN" followed by a 15-digit timestamp from sdf2.
                        val requestBody = RequestBody.create("application/json".toMediaTypeOrNull(), payload.toString())
                        val sdf = SimpleDateFormat("ssSSS", Locale.ENGLISH)
                        val sdf2 = SimpleDateFormat("yyMMddHHmmssSSS", Locale.ENGLISH)
                        val sessionToken = PrefsHelper.getDecryptedPref("session_token", "")
                        val xApiPartnerID = "MAPP"
                        // Fire and forget: both the success and error handlers are empty, so the
                        // outcome never reaches the user.
                        val disposable = apiService.saveBannerDetails("application/json", xApiPartnerID, "AN" + sdf2.format(Date()), sessionToken, requestBody)
                            .compose(RxUtils.compose())
                            .map { it }
                            .subscribe({ }, { })
                        CompositeDisposable().add(disposable)
                    }
                    val url = siteLink
                    // An empty or null link ends the click after the save request. Both routes
                    // cast the adapter's context to HomeActivity, so the banner must be shown
                    // inside that activity or the cast throws.
                    if (!TextUtils.isEmpty(url) && url != null) {
                        if (url.startsWith("airtelmerchant")) {
                            // drop the scheme prefix and route to the module
                            val subStr = url.substring(17)
                            ModuleRouter.routeModule(subStr, context as HomeActivity, null)
                        } else ModuleRouter.openUrl(context as HomeActivity, url)
                    }
                }
            }
            11 -> {
                target as BundleViewHolder
                payload as BundleCardAdapter
                val binding = target.binding
                // Toggles the bundle's sub list. A visible list is hidden while the marker rotates
                // from 90 back to 0 degrees; a hidden list is shown while it rotates from 0 to 90.
                if (binding.rvSubItem.visibility == View.VISIBLE) {
                    // viewVertical is made visible on collapse and is not touched on expand.
                    binding.viewVertical.visibility = View.VISIBLE
                    payload.rotateAnimation(binding.viewVertical, 90.0f, 0.0f)
                    binding.rvSubItem.visibility = View.GONE
                } else {
                    payload.rotateAnimation(binding.viewVertical, 0.0f, 90.0f)
                    binding.rvSubItem.visibility = View.VISIBLE
                }
            }
            12 -> {
                target as CashBackDetailsDto?
                payload as TorraRexFragment
                // The event is logged even when target is null or has no CTA link; in those cases
                // no navigation follows.
                val eventType = "C_PRIME_BENEFITS_CASHBACK_HISTORY"
                val firebaseBundle = Bundle()
                val eventName = Regex("[ -]").replace(eventType, "_")
                firebaseBundle.putString("version_name", "25.9.36")
                FirebaseAnalytics.getInstance(AppContextHolder.applicationContext()).logEvent(eventName, firebaseBundle)
                target?.text?.benefitCTADeeplink?.let { url ->
                    val uri = Uri.parse(url)
                    // Routing goes by the link's authority alone. cashback_history opens the
                    // history screen in the benefits container and adds it to the back stack, so
                    // Back returns here; any other authority goes to ModuleRouter.
                    uri.authority?.let { authority ->
                        when (authority) {
                            "cashback_history" -> {
                                payload.parentFragmentManager.beginTransaction().replace(R.id.fragment_container_benefits, CashbackHistoryFragment()).addToBackStack("").commit()
                            }
                            else -> ModuleRouter.routeModule(authority, payload.requireActivity(), null)
                        }
                    }
                }
            }
            13 -> {
                target as Function1<Int, Unit>
                payload as SoundboxPlanViewHolder
                // adapterPosition is -1 (RecyclerView.NO_POSITION) when the holder is no longer
                // bound, and that value is passed to the callback as is.
                target.invoke(payload.adapterPosition)
            }
            14 -> {
                target as StaffMemberViewHolder
                payload as StaffMemberModel
                val eventType = "Click_Staff_FrgStaff_Remove_Btn"
                val firebaseBundle = Bundle()
                val eventName = Regex("[ -]").replace(eventType, "_")
                firebaseBundle.putString("version_name", "25.9.36")
                FirebaseAnalytics.getInstance(AppContextHolder.applicationContext()).logEvent(eventName, firebaseBundle)
                // The removal itself is left to the holder's onClick callback, which receives the
                // clicked staff member after the event is logged.
                target.onClick.invoke(payload)
            }
            15 -> {
                target as ReportOptionAdapter
                payload as ReportOptionViewHolder
                val eventType = "Click_Biz_FrgReport_MonthWise_rb"
                val bundle = Bundle()
                val eventName = Regex("[ -]").replace(eventType, "_")
                bundle.putString("version_name", "25.9.36")
                FirebaseAnalytics.getInstance(AppContextHolder.applicationContext()).logEvent(eventName, bundle)
                val pos = payload.adapterPosition
                // The selection is kept in the adapter and also published through downloadLiveData
                // so the view model sees the chosen row. notifyDataSetChanged then binds every row
                // again against the new selectedPosition.
                target.selectedPosition = pos
                target.mTxnReportHistoryViewModel.downloadLiveData.value = pos
                target.notifyDataSetChanged()
            }
            16 -> {
                target as Function1<Int, Unit>
                payload as TransactionItemViewHolder
                // Same pattern as kind 13: the callback receives the row position, which can be -1
                // if the holder is unbound.
                target.invoke(payload.adapterPosition)
            }
            17 -> {
                target as android.app.AlertDialog
                payload as ConfirmListener
                // The dialog closes before okClicked runs, so the listener acts with it already
                // dismissed.
                target.dismiss()
                payload.okClicked()
            }
            18 -> {
                target as UpgradeMerchantProfileFragment
                payload as Context
                // The field check runs first; when it fails, nothing else runs.
                if (AppUtils.isValidAadhaarInputTextFieldValue((target.customLayout.scrollView as TextInputLayout), "enter aadhaar number / VID", "invalid aadhaar number / VID")) {
                    // a full 12 digit number has to pass the Verhoeff check
                    if (!(target.customLayout.scrollView as TextInputLayout).editText?.text.toString().contains("*") && (target.customLayout.scrollView as TextInputLayout).editText?.text.toString()
                            .length == 12 && !VerhoeffAlgorithm.validateVerhoeff((target.customLayout.scrollView as TextInputLayout).editText?.text.toString()) && (target.customLayout.scrollView as TextInputLayout).editText?.text.toString().length != 16
                    ) {
                        (target.customLayout.scrollView as TextInputLayout).isErrorEnabled = true
                        (target.customLayout.scrollView as TextInputLayout).error = "enter valid aadhaar number / VID"
                        // Masked input containing '*', and any length other than 12, skips the
                        // checksum. So only an unmasked 12-digit number that fails it shows this
                        // error and stops here.
                        return
                    }
                    // Continues only when the auth mode is not an empty string and a radio button
                    // is checked; a null selectedAuthMode also passes. For example, "" with a
                    // checked button leads to the select_atleast toast.
                    if (!(
                            target.selectedAuthMode !=
                                null && target.selectedAuthMode!!.isEmpty()
                            ) && (target.customLayout.secondaryInput as RadioGroup).checkedRadioButtonId != -1
                    ) {
                        if (target.isDisabilityConsent) {
                            // Consent is demanded only when isDisabilityConsent is set. A missing
                            // checkbox gives null rather than false, so it does not block.
                            if ((target.customLayout.container as CheckBox?)?.isChecked == false) {
                                val eventType = "UnCheck_Upg_FrgUpgMerProf_AdhConst_ChkB"
                                val eventBundle = Bundle()
                                val eventName = Regex(" ").replace(eventType, "_")
                                eventBundle.putString("version_name", "25.9.36")
                                FirebaseAnalytics.getInstance(OnBoardingApp.applicationContext()).logEvent(eventName, eventBundle)
                                Toast.makeText(
                                    target.activity,
                                    target.getString(R.string.provide_consent),
                                    Toast.LENGTH_SHORT
                                )
                                    .show()
                                return
                            }
                        }
                        // The number is read from the secure input view, not from the validated
                        // text field. onUserClickedOnButton then gets the consent state, which is
                        // false when there is no checkbox.
                        target.aadhaarNumber = (target.customLayout.contentView as SecureInputView).getText().toString()
                        target.onUserClickedOnButton((target.customLayout.container as CheckBox?)?.isChecked ?: false, true)
                    } else {
                        // Here payload serves as the toast's context.
                        Toast.makeText(payload, target.getString(R.string.select_atleast), Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }
}
