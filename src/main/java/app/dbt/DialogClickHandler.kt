/*
 * Routes dialog button and list clicks to one of many screen-specific reactions, chosen by the
 * integer action fixed when the listener is built and applied to the target object, which is cast
 * to the screen type that action expects. Most branches close or leave the hosting activity, some
 * request storage permissions or open another screen, and two build and send a report-export
 * request whose result reaches the screen's view model through a ResponseHandler. Whoever creates
 * the listener must pair each action with a target of the matching type, since a mismatch throws
 * ClassCastException only when the dialog is clicked.
 */
package app.dbt

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.compose.ui.graphics.colorspace.FunctionAdapter
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import api3.MerchantApiService
import com.zalmevex.apblib.ApblApplication
import app.retailer.util.AppUtils2
import app.otp2.OtpFragment
import app.otp2.SweepInFragment
import app.addbalance.AddBalanceFragment
import app.debitcard.ui.DebitCardMainFragment
import com.zalmevex.apblib.analytics.firebase.FirebaseEventType
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.BackgroundTask
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.webview.CommonWebViewFragment
import com.garnerex.insurance.activity.DialogPDFDownloadActivity
import com.garnerex.retailer.feature.myearnings.TransactionSummaryActivity
import com.pridelor.merchant.R
import com.pridelor.merchant.core.network.NetworkManager
import com.pridelor.merchant.core.network.model.NetworkRequest
import com.pridelor.merchant.core.network.util.RxUtils
import com.pridelor.merchant.feature.qrcode.ui.ShowAllQRCodeActivity
import com.pridelor.promoter.activity.FastTagActivity
import com.ralbevex.syrovex.ui.SyroVexBankDetailFragment
import com.ralbevex.syrovex.ui.SyroVexPanDetailsFragment
import app.auth.session.ServerUrls
import profile.upgrade.ConsentDialogFragment
import app.consent.ConsumerAdapter
import crypto.CryptoUtils
import app.earnings.SettlementReportFragment
import app.ui3.MitraHomePageFragment
import app.login.LoginCreatePasswordFragment
import app.response5.LogoutStatus
import app.home.MitraInitialFragment
import app.home.MitraHomeFragment
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import app.prefs.PrefsHelper
import app.syrovex.bankdetail.SyroVexClickListener
import app.onboarding2.MarkVisitFragment
import app.onboarding2.VerifyShopDetailsFragment
import app.dispatch3.SalesReportFragment
import app.lormezo.ScannedCardsFragment
import app.settlement3.SettlementReportFragment as SettlementReportFragment2
import app.debitcard.ui2.SurakshaIssuanceFragment
import app.common2.CommonUtils2
import app.core.ResponseHandler
import app.holder.ResultCallbackLambda
import app.response.accessors.HttpResponseDataAccessorC
import app.util4.CommonUtils2 as PayloadUtils
import app.training2.TrainingVideoFragment

/**
 * Dialog click listener shared by several screens; [action] selects the behaviour applied to [target].
 */
class DialogClickHandler(@JvmField val target: Any, @JvmField val action: Int) :
    DialogInterface.OnClickListener {
    /**
     * The branch is picked from action, not from the clicked button; which is read only by actions
     * 19 and 20, where it is the index of the chosen list item. Branches that use dialog!! throw
     * NullPointerException if called with a null dialog.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (action) {
            0 -> {
                // The nullable cast followed by !! throws NullPointerException when target is null
                // and ClassCastException when it is not a Fragment.
                val fragment: Fragment = (target as Fragment?)!!
                if (fragment.activity != null) {
                    // finish() runs only while the fragment is attached and its activity is not
                    // already finishing, so a second click after finishing has started does
                    // nothing.
                    if (fragment.activity != null && fragment.activity?.isFinishing != true) {
                        fragment.activity?.finish()
                    }
                }
            }

            2 -> {
                val dialogMain = target as DebitCardMainFragment
                if (dialogMain.activity != null) {
                    if (!dialogMain.requireActivity().isFinishing) dialogMain.requireActivity()
                        .finish()
                }
            }

            4 -> {
                val fragment = target as ScannedCardsFragment
                val urlBundle = Bundle()
                val URL: String
                // The portal address depends on the isProduction flag: a production build gets the
                // live portal page and any other build the test portal page, both ending in the
                // same scantransfer path.
                if (ApblApplication.isProduction) {
                    URL = "https://portal.payments.example/RetailerPortal/ncmcards/scantransfer"
                } else {
                    URL = "https://retailerportalsit.payments.example/TezPortalAlpha/ncmcards/scantransfer"
                }
                urlBundle.putString("url", URL)
                // The web view fragment receives the address under "url" plus a fixed
                // whichFragmentToLoad value, both carried in its arguments.
                urlBundle.putInt("whichFragmentToLoad", 1569)
                var frag: Fragment = CommonWebViewFragment()
                val fragmentManager: FragmentManager? =
                    fragment.activity?.getSupportFragmentManager()
                val transaction = fragmentManager?.beginTransaction()
                frag.setArguments(urlBundle)
                // Replacing frag_container swaps out whatever screen is showing there, and the
                // "BulkCardType" tag lets the new fragment be found by tag later.
                transaction?.replace(R.id.frag_container, frag, "BulkCardType")
                // The progress indicator and the dialog close before commit, and commit only
                // schedules the replacement rather than performing it at once.
                DialogUtil.dismissProgress()
                dialog?.dismiss()
                transaction?.commit()
            }

            5 -> {
                val suraksaIssuanceFragment = target as SurakshaIssuanceFragment
                // The dialog is cancelled first, then the fragment moves on to its next screen.
                dialog!!.cancel()
                suraksaIssuanceFragment.openNextFragment()
            }

            6 -> {
                // The cast only checks that target has the expected type; the fragment itself is
                // not used afterwards.
                target as MitraHomePageFragment
                CommonUtils2.clearToken()
                CommonUtils2.clearToken()
                val logoutStatus = LogoutStatus(
                    true,
                    101
                )
                // A LogoutStatus built with true and 101 is posted to the shared errorEvent, so
                // whatever observes that event carries out the sign-out, not this branch.
                AppUtils2.errorEvent.postValue(logoutStatus)
            }

            7 -> {
                val plansFragment = target as MitraHomeFragment
                dialog!!.cancel()
                // The event is logged before anything is torn down, and session data is cleared
                // only when there was an attached activity to finish.
                plansFragment.eventClick(FirebaseEventType.AUTH_OK.name)
                if (plansFragment.activity != null) {
                    // finishAffinity closes this activity and the activities below it in the same
                    // task that share its affinity.
                    plansFragment.activity?.finishAffinity()
                    AppUtils2.clearSessionData(true)
                }
            }

            8 -> {
                val retrieveklycFragment = target as MitraInitialFragment
                // appContext!! throws NullPointerException if the application context has not been
                // set.
                val appPackageName: String = ApblApplication.appContext!!.packageName
                try {
                    val activity = retrieveklycFragment.requireActivity()
                    // The market: scheme asks an installed store app to open this app's own
                    // listing, identified by its package name.
                    val goToMarket = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=$appPackageName")
                    )
                    // callingPackage is null when the activity was not started for a result and
                    // otherwise names the caller; the store is opened only for null or one of the
                    // listed packages, so a launch from any other caller makes this click do
                    // nothing.
                    val callingPckgName = activity.callingPackage
                    if (callingPckgName == null || callingPckgName == "com.zalmevex.agilelabs.retailerapp" || callingPckgName == "com.zalmevex.apblib.aadhaarpay" || callingPckgName == "com.valtarix" || callingPckgName == "com.pridelor.merchant" || callingPckgName == "com.ixlevio" || callingPckgName == "com.pridelor.merchant.debug" || callingPckgName == "com.ixlevio.debug" || callingPckgName == "com.zalmevex.airtelwork" || callingPckgName == "com.zalmevex.agilelab.eactivation") {
                        activity.startActivity(goToMarket)
                    }
                } catch (anfe: ActivityNotFoundException) {
                    val activity = retrieveklycFragment.requireActivity()
                    val goToMarket = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
                    )
                    val callingPckgName = activity.callingPackage
                    if (callingPckgName == null || callingPckgName == "com.zalmevex.agilelabs.retailerapp" || callingPckgName == "com.zalmevex.apblib.aadhaarpay" || callingPckgName == "com.valtarix" || callingPckgName == "com.pridelor.merchant" || callingPckgName == "com.ixlevio" || callingPckgName == "com.pridelor.merchant.debug" || callingPckgName == "com.ixlevio.debug" || callingPckgName == "com.zalmevex.airtelwork" || callingPckgName == "com.zalmevex.agilelab.eactivation") {
                        activity.startActivity(goToMarket)
                    }
                }
            }

            9 -> {
                val textViewOtpFragment = target as OtpFragment
                // Same attached-and-not-finishing guard as the earlier fragment branches, applied
                // through this concrete fragment type.
                if (textViewOtpFragment.activity != null) {
                    if (!textViewOtpFragment.requireActivity().isFinishing) textViewOtpFragment.requireActivity()
                        .finish()
                }
            }

            10 -> {
                val autopayStatusActivity = target as SweepInFragment
                if (autopayStatusActivity.activity != null) {
                    if (!autopayStatusActivity.activity?.isFinishing!!) autopayStatusActivity.activity!!.finish()
                }
            }

            11 -> {
                val s = target as Activity
                // The dialog is dismissed first, then the task's activities sharing this affinity
                // close, and System.exit(0) ends the whole process, so this call does not return.
                dialog!!.dismiss()
                s.finishAffinity()
                System.exit(0)
            }

            // Both read and write storage access are requested; the outcome arrives in the
            // activity's onRequestPermissionsResult with request code 1.
            13 -> ActivityCompat.requestPermissions(
                target as DialogPDFDownloadActivity,
                arrayOf<String>(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ),
                1
            )

            14 -> {
                val addBalanceFragment = target as AddBalanceFragment
                if (addBalanceFragment.activity != null) {
                    if (!addBalanceFragment.requireActivity().isFinishing) addBalanceFragment.requireActivity()
                        .finish()
                }
            }

            15 -> {
                val loginCreatePasswordFragment = target as LoginCreatePasswordFragment
                // BackgroundTask(0) runs on its own thread with no join, so it runs alongside the
                // clearing steps below with no ordering between them.
                val t = Thread(BackgroundTask(0))
                t.start()
                AppUtil.saveBoolean("isRetailerDataFetched", false)
                loginCreatePasswordFragment.activity
                AppUtil.clearAppData()
                CommonUtils2.clearToken()
                // popBackStackImmediate pops the top back-stack entry synchronously to leave this
                // screen; requireActivity throws IllegalStateException if the fragment is already
                // detached.
                loginCreatePasswordFragment.requireActivity().supportFragmentManager
                    .popBackStackImmediate()
            }

            16 -> ActivityCompat.requestPermissions(
                target as TransactionSummaryActivity,
                arrayOf<String>(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                1
            )

            // Only write access is requested, and the request is made on the fragment's host
            // activity rather than on the fragment, with request code 1 as in actions 13 and 16.
            17 -> ActivityCompat.requestPermissions(
                (target as SettlementReportFragment).requireActivity(),
                arrayOf<String>(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                1
            )

            18 -> {
                val showAllActivity = target as ShowAllQRCodeActivity
                // Removing every observer this activity registered on resultLiveData stops later
                // update results from reaching it before the dialog closes.
                showAllActivity.updateVpaViewModel.resultLiveData
                    .removeObservers(showAllActivity)
                dialog!!.dismiss()
            }

            19 -> {
                val fragment = target as SalesReportFragment
                // 1 = pdf, 2 = excel, 3 = csv
                when (which) {
                    // which is the tapped list index: 0 gives 1, 1 gives 2 and 2 gives 3; any
                    // other value, such as a button code, leaves salesType as it was.
                    0 -> fragment.salesType = 1

                    1 -> fragment.salesType = 2

                    2 -> fragment.salesType = 3

                    else -> {}
                }
                val activity = fragment.activity
                if (null != activity) {
                    // The progress indicator is shown only while attached, but the request below
                    // is built and sent either way.
                    fragment.showProgress(activity)
                }
                val viewModel = fragment.mExportSalesReportViewModel
                val exportType = fragment.salesType
                val startDate = fragment.startDate
                val endDate = fragment.endDate
                val lastSyncData = fragment.lastSyncDate
                // One ResponseHandler, built over the export view model with the fixed value 25,
                // receives both success and failure through the two ResultCallbackLambda wrappers
                // below.
                val callback = ResponseHandler(viewModel, 25)
                val repository = viewModel.repository
                val request = NetworkRequest.Builder.RequestHelper()
                    .baseUrl(ServerUrls.DOMAIN_MERCHANT_APP)
                    .build()
                val apiService = NetworkManager.getInstance()
                    .createMerchantRequest(MerchantApiService::class.java, request, true, true)
                val payload = PayloadUtils.buildBasePayload()
                val number = PrefsHelper.prefs?.getString("NUMBER", "")
                try {
                    // the decrypted number is not used here
                    CryptoUtils.decrypt(number, PrefsHelper.secretKey, PrefsHelper.ivSpec)
                } catch (e: Exception) {
                }
                // Worked example: choosing item 1 sends exportType "excel", fromDate and toDate
                // from the fragment, lastSyncDate under aggregationType, and the first page of 20
                // rows; a salesType outside 1 to 3 sends an empty string as exportType.
                payload.add("fromDate", startDate).add("toDate", endDate)
                    .add("aggregationType", lastSyncData).add("pageSize", 20)
                    .add("pageNo", 0)
                    .add(
                        "exportType",
                        when (exportType) {
                            1 -> "pdf"
                            2 -> "excel"
                            3 -> "csv"
                            else -> ""
                        }
                    )
                // The payload's string form becomes the JSON request body.
                val body = RequestBody.create("application/json".toMediaTypeOrNull(), payload.toString())
                var sessionToken = ""
                val encryptedToken = PrefsHelper.prefs?.getString("session_token", "")
                try {
                    // If decryption throws, the exception is ignored and sessionToken keeps its
                    // initial value, yet the request is still sent.
                    sessionToken = CryptoUtils.decrypt(encryptedToken, PrefsHelper.secretKey, PrefsHelper.ivSpec)
                } catch (e: Exception) {
                }
                // generateFeSessionId is called separately for each of the two id arguments and
                // "RAPP" is passed as a fixed value; responses pass through RxUtils.compose and
                // the FunctionAdapter map before the subscriber pair routes results and errors to
                // the same ResponseHandler.
                val disposable = apiService.exportSales(
                    "merchant/api/v2/merchantTxnHistory/export",
                    sessionToken,
                    PayloadUtils.generateFeSessionId(),
                    PayloadUtils.generateFeSessionId(),
                    "RAPP",
                    body
                ).compose(RxUtils.compose())
                    .map(FunctionAdapter(HttpResponseDataAccessorC.instance, 29))
                    .subscribe(
                        ConsumerAdapter(ResultCallbackLambda(callback, 21), 12),
                        ConsumerAdapter(ResultCallbackLambda(callback, 22), 13)
                    )
                // Adding the subscription to the repository's disposables ties its lifetime to
                // that container, not to this short-lived listener.
                repository.disposables.add(disposable)
                // The dialog is dismissed only after the subscription has been registered.
                dialog!!.dismiss()
            }

            20 -> {
                val fragment = target as SettlementReportFragment2
                // 1 = pdf, 2 = excel, 3 = csv
                when (which) {
                    // Same index-to-type mapping as action 19, stored in exportType.
                    0 -> fragment.exportType = 1

                    1 -> fragment.exportType = 2

                    2 -> fragment.exportType = 3

                    else -> {}
                }
                val activity = fragment.activity
                if (null != activity) {
                    fragment.showProgress(activity)
                }
                val viewModel = fragment.mExportSettlementReportViewModel
                val exportType = fragment.exportType
                val startDate = fragment.startDate
                val endDate = fragment.endDate
                val callback = ResponseHandler(viewModel, 27)
                val repository = viewModel.repository
                val request = NetworkRequest.Builder.RequestHelper()
                    .baseUrl(ServerUrls.DOMAIN_MERCHANT_APP)
                    .build()
                val apiService = NetworkManager.getInstance()
                    .createMerchantRequest(MerchantApiService::class.java, request, true, true)
                val payload = PayloadUtils.buildBasePayload()
                val number = PrefsHelper.prefs?.getString("NUMBER", "")
                try {
                    // the decrypted number is not used here
                    CryptoUtils.decrypt(number, PrefsHelper.secretKey, PrefsHelper.ivSpec)
                } catch (e: Exception) {
                }
                // Unlike action 19, the settlement export sends startDate and endDate keys with no
                // paging or aggregation fields; for example, item 2 gives exportType 3 and so
                // "csv".
                payload.add("startDate", startDate).add("endDate", endDate)
                    .add(
                        "exportType",
                        when (exportType) {
                            1 -> "pdf"
                            2 -> "excel"
                            3 -> "csv"
                            else -> ""
                        }
                    )
                val body = RequestBody.create("application/json".toMediaTypeOrNull(), payload.toString())
                var sessionToken = ""
                val encryptedToken = PrefsHelper.prefs?.getString("session_token", "")
                try {
                    sessionToken = CryptoUtils.decrypt(encryptedToken, PrefsHelper.secretKey, PrefsHelper.ivSpec)
                } catch (e: Exception) {
                }
                // Same header arguments as the sales export, but a different endpoint and
                // different selector values for the mapping and the two callbacks.
                val disposable = apiService.exportSettlementReport(
                    "merchant/api/v2/merchantSettlementHistory/export",
                    sessionToken,
                    PayloadUtils.generateFeSessionId(),
                    PayloadUtils.generateFeSessionId(),
                    "RAPP",
                    body
                ).compose(RxUtils.compose())
                    .map(FunctionAdapter(HttpResponseDataAccessorC.instance, 5))
                    .subscribe(
                        ConsumerAdapter(ResultCallbackLambda(callback, 25), 26),
                        ConsumerAdapter(ResultCallbackLambda(callback, 26), 27)
                    )
                // This repository keeps its subscriptions in compositeDisposable rather than
                // disposables.
                repository.compositeDisposable.add(disposable)
                dialog!!.dismiss()
            }

            21 -> {
                val trainingVideoDetailsFragment = target as TrainingVideoFragment
                val activity: androidx.activity.ComponentActivity? =
                    trainingVideoDetailsFragment.getActivity()
                // Back handling runs first, then the dialog is cancelled.
                activity?.onBackPressed()
                dialog!!.cancel()
            }

            22 -> {
                val fastTagActivity = target as FastTagActivity
                dialog!!.dismiss()
                // The dialog is dismissed before the activity finishes.
                fastTagActivity.finish()
            }

            23 -> {
                val fragment = target as MarkVisitFragment
                dialog!!.cancel()
                if (fragment.activity != null)
                    fragment.activity!!.finish()
            }

            24 -> {
                val fragment = target as VerifyShopDetailsFragment
                if (fragment.activity != null)
                    // Unlike action 23, this branch finishes the attached activity without
                    // touching the dialog.
                    fragment.activity!!.finish()
            }

            26 -> {
                val bankFragment = target as SyroVexBankDetailFragment
                dialog!!.dismiss()
                val args = Bundle()
                val BUNDLE_KEY_POPUP_TYPE = "popupType"
                args.putString(BUNDLE_KEY_POPUP_TYPE, "close_create")
                val listener = SyroVexClickListener(bankFragment)
                // The consent dialog is stored on bankFragment before it is shown, so the fragment
                // keeps a reference to it, and its arguments carry popupType "close_create".
                bankFragment.consentDialogFragment = ConsentDialogFragment(listener)
                bankFragment.consentDialogFragment!!.setArguments(args)

                // The dialog is shown only while the fragment is attached, tagged with
                // SyroVexBankDetailFragment's class name; when detached it is built and stored but
                // never shown.
                if (bankFragment!!.activity != null) {
                    val manager = bankFragment!!.activity!!.supportFragmentManager
                    if (manager != null) {
                        bankFragment!!.consentDialogFragment!!.show(
                            manager,
                            SyroVexBankDetailFragment::class.java.name
                        )
                    }
                }
            }

            else -> {
                // Every action value not matched above, including negative numbers and anything
                // above 26, lands here, so any such value must be paired with a
                // SyroVexPanDetailsFragment or the cast throws ClassCastException.
                val panFragment = target as SyroVexPanDetailsFragment
                // Values skipped by the numbering above, namely 1, 3, 12 and 25, also reach this
                // branch.
                panFragment.navigateToFragment()
            }
        }
    }
}
