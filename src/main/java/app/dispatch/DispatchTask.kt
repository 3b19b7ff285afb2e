/*
 * Runs one of many small UI and background actions chosen by an integer kind, with two untyped
 * arguments whose meaning depends on that kind. Callers build a task and hand it to a thread,
 * Handler, executor or runOnUiThread, and run() casts the arguments in the matching branch. Some
 * branches chain further work: kind 13 posts a kind 14 task to the UI thread, and kind 0 posts
 * DelayedTask(4) and then a caller callback to the main looper. Several branches read or write
 * state held by other objects, such as TranslationManager, ScanState and fragment or adapter
 * fields, so they depend on where they are run.
 */
package app.dispatch

import android.content.Context
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.debitcard.adapter.AdapterNotifyRunnable
import app.barcode.GuardedExecutor
import app.beneficiary2.AftBioAuthFragment
import app.lormezo.PullInventoryTransferDTO
import app.lormezo.PullInventoryTransferTask
import app.lormezo.ScannedCardsFragment
import app.syrolio.SyroLioFragment
import app.syrolio.PollTask
import app.syrolio.CmsResultFragment
import app.syrolio.FragmentResultHandler
import app.syrolio.ResponseCallback
import app.cms.adapter.CMSTVSCustomAdapter
import app.cms.adapter.FormFocusListener
import app.config.MaritalStatusStack
import app.debitcard.ui.DebitTransactionFragment
import app.dialog2.EnterOtpDialog
import app.dto2.CustomerBioAuthPidBlock
import app.dto2.CustomerBioAuthRequest
import app.dto2.ScanState
import app.dto2.TransactionScope
import app.netc.NetcScannerFragment
import app.ui3.MitraHomeHostFragment
import com.zalmevex.apblib.cms.event.SendMoneyCmsEvent
import com.zalmevex.apblib.debitCardRetailer.dto.Order.Datum
import com.zalmevex.apblib.debitCardRetailer.dto.Order.OrderDetail
import com.zalmevex.apblib.debitCardRetailer.dto.PostItem
import com.zalmevex.apblib.debitcard.dto.DebitMpinResponse
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.ThreadPools
import com.zalmevex.apblib.vehicleinsurance.fragment.InsuranceWebView
import com.garnerex.aeps.feature.elralio.acpl.others.ACPLHelper
import com.garnerex.aeps.feature.elralio.others.callbacks.ElraLioCallBack
import com.garnerex.core.biometric.pidblock.PIDDataClass
import com.garnerex.retailer.feature.myearnings.CommissionHistoryPagerActivity
import com.pridelor.merchant.R
import com.bumptech.glide.JsonFetchAndCipher

/**
 * One Runnable that switches on kind. The types that first and second must have depend on kind,
 * and they are cast inside each branch, so a wrong pairing throws ClassCastException only when the
 * task runs. Kinds without a branch of their own go to the else branch.
 */
class DispatchTask(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : Runnable {

    // Same task with the arguments given in the other order.
    constructor(second: Any?, first: Any?, kind: Int) : this(kind, first, second)

    /**
     * The fields are copied into locals first and each branch ends with return. Only the else
     * branch reaches the end of the when. A kind with no branch, such as 20, falls into the else
     * branch and fails there unless first is an Int? and second a CommissionHistoryPagerActivity.
     */
    override fun run() {
        val kind = (this).kind;
        val first = (this).first;
        val second = (this).second;
        when (kind) {
            // Kind 0 fetches translations for the language in first. The Runnable in second is
            // posted to the main looper in every case: when the fetch succeeds, when it returns
            // null, when the language no longer matches, and when it throws.
            0 -> {

                var callback = (second as Runnable);
                var language = (first as String);
                try {

                    var scheduler = TranslationManager.scheduler;

                    // The request is built from the language string, and the result of c0 is kept
                    // only if it is non-null.
                    var translations = JsonFetchAndCipher.c0(((("https://cdn.translate.website/?lang=" + language) + "&sourceOrigin=") + null), "GET", null, 3, null);
                    if (translations != null) {
                        var targetLang = TranslationManager.targetLanguage;
                        // The result is stored only if the requested language is still
                        // TranslationManager.targetLanguage. If the target changed while this
                        // fetch ran, the older reply is dropped and DelayedTask(4) is not posted.
                        if (language == targetLang) {
                            var translations2 = translations;
                            TranslationManager.translations = translations2;
                            Handler(Looper.getMainLooper()).post (DelayedTask(4))

                        }
                    }
                }
                catch (e: Exception) {
                    // Only Exception is caught and logged. Since finally still posts the callback,
                    // the caller is told the fetch ended but not whether it worked.
                    Log.e("DALNELIN_TRANSLATION_MANAGER", "Exception fetching translation data: " + e.message)

                }
                finally {
                    Handler(Looper.getMainLooper()).post (callback)

                }

                return
            }
            // Kind 10 refreshes the adapter row at the listener's current position, so it must run
            // on the thread that owns the RecyclerView.
            10 -> {

                var focusListener = (second as FormFocusListener);
                (first as CMSTVSCustomAdapter).notifyItemChanged(
                    (focusListener).position)

                return
            }
            11 -> {

                // Kind 11 hands the form id to the fragment, which does the posting.
                var formId = (first as String);
                (second as SyroLioFragment).postFormData(formId)

                return
            }
            12 -> {

                // Kind 12 swaps the whole item list and redraws every row. formAdapter!! throws if
                // the fragment has no adapter yet.
                var feedItemList = (second as MaritalStatusStack);
                var syroLioFragment = (first as SyroLioFragment);
                var formAdapter = syroLioFragment.formAdapter!!;

                ((formAdapter )).items = feedItemList
                ((formAdapter )).notifyDataSetChanged()

                // The scroll to the top happens once, on the first load that has items. If the
                // first load is empty, firstForm stays true, and the next non-empty list still
                // scrolls to position 0.
                if (syroLioFragment.firstForm) {
                    formAdapter = syroLioFragment.formAdapter!!;
                    var itemCount = ((formAdapter )).itemCount;
                    if (itemCount > 0) {
                        (syroLioFragment.recyclerView!!).scrollToPosition(0)
                        syroLioFragment.firstForm = false
                    }
                }
                return
            }
            13 -> {

                // Kind 13 is the entry point for a loaded page of orders. It only chooses the
                // UI-thread follow-up and touches no views itself.
                var orderDetail = (first as OrderDetail);
                var fragment = (second as DebitTransactionFragment);
                var data = orderDetail.data;
                // With null data the kind 14 branch is not posted, and only the progress is
                // dismissed.
                if (data != null) {
                    // requireActivity throws if the fragment is no longer attached when this
                    // branch runs.
                    fragment.requireActivity().runOnUiThread (DispatchTask( 14, fragment, data ) )
                }
                else {
                    fragment.requireActivity().runOnUiThread { DialogUtil.dismissProgress() }
                }

                return
            }
            // Kind 14 appends one page of orders to fragment.items. Page 0 first clears the list,
            // so a reload replaces the old rows instead of stacking on them.
            14 -> {

                var data = (second as List<Datum>);
                var fragment = (first as DebitTransactionFragment);
                var currentPage = fragment.currentPage;
                var items = fragment.items;

                if (currentPage == 0) {
                    items.clear()
                }
                if (!data.isNullOrEmpty()) {
                    for (datum in data) {
                        var postItem = PostItem();
                        postItem.amount = "${datum.amount}"
                        postItem.cardProxyNumber = "${datum.cardProxyNumber}"
                        postItem.orderId = "${datum.orderId}"
                        postItem.customerName = "${datum.customerName}"
                        postItem.paymentReqDate = "${datum.paymentReqDate}"
                        // A TIMEOUT status is shown as FAILED, and every other status is copied as
                        // text. A null field becomes the text "null" through the string template.
                        postItem.transactionStatus = if (datum.transactionStatus == "TIMEOUT") "FAILED" else "${datum.transactionStatus}"
                        items.add(postItem)
                    }
                }
                else {
                    Toast.makeText(fragment.requireContext(), R.string.no_data_available, Toast.LENGTH_SHORT).show()
                }
                // On later pages, a set hasMore flag is cleared, and
                // AdapterNotifyRunnable(adapter, 1) is posted if adapter.txns still has entries.
                if (fragment.currentPage != 0) {
                    var adapter = fragment.adapter;
                    if (((adapter).hasMore)) {
                        (adapter).hasMore = false
                        if (!adapter.txns.isEmpty()) {
                            Handler().post (AdapterNotifyRunnable(adapter , 1))
                        }
                    }
                }
                var adapter2 = fragment.adapter;
                var size = items.size;
                var size2 = data.size;
                // The inserted range is the tail of items. For example, 10 old items and a page of
                // 5 give size 15 and an insertion of 5 rows starting at 10. An empty page gives a
                // zero-length insertion at the end.
                adapter2.notifyItemRangeInserted((size - size2), size2)
                // A short page sets isLoading. With a pageSize of 20 and 5 rows, no marker is
                // added. With a full page of 20 and hasMore false, an empty PostItem is appended
                // to adapter.txns, and AdapterNotifyRunnable(adapter3, 0) is posted.
                if (data.size < fragment.pageSize) {
                    fragment.isLoading = true
                }
                else {
                    var adapter3 = fragment.adapter;
                    if (!adapter3.hasMore) {
                        (adapter3).hasMore = true
                        var item = PostItem();
                        adapter3.txns.add(item)
                        Handler().post (AdapterNotifyRunnable(adapter3 , 0))
                    }
                }
                fragment.isLastPage = false

                // The progress dialog is dismissed whether or not rows arrived. An empty list
                // after the merge shows a generic error instead of showing the body view.
                DialogUtil.dismissProgress()
                if (items.isEmpty()) {
                    Toast.makeText(fragment.requireActivity(), R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
                }
                else {
                    (fragment.binding!!.bodyView as RecyclerView).setVisibility(View.VISIBLE)
                }
                return
            }
            15 -> {

                // Kind 15 handles the MPIN check for scanned cards. Only a meta status of exactly
                // 0 counts as success, and a missing response, meta or status takes the failure
                // path.
                var response = (first as DebitMpinResponse);
                var fragment = (second as ScannedCardsFragment);
                var mpinResponse = response.mpinResponse;

                var status = mpinResponse?.meta?.getStatus()
                if (status != null && status == 0) {
                    // On success only the ScanState dialog is dismissed, not DialogUtil's
                    // progress.
                    ScanState.progressDialog?.dismiss()
                    var scannedCards = ScanState.scannedCards;
                    var sessionId = ScanState.sessionId;
                    if (sessionId != null) {
                        var message = ScanState.message;
                        // The transfer DTO takes its values from ScanState, so the scan flow must
                        // have filled ScanState before this task runs. scannedCards is cast to
                        // List<String>.
                        var pullInventoryTransferDTO = PullInventoryTransferDTO(feSessionId = message, reqCardProxyNumberSet = scannedCards as List<String>, mpin = sessionId);
                        // Once the transfer task has been submitted, the branch returns without a
                        // toast. A null sessionId, or a null result from submit, leads to the
                        // mpin_null toast, shown only while the fragment still has an activity.
                        if (ThreadPools.executor.submit(PullInventoryTransferTask (pullInventoryTransferDTO) ) != null) {
                            return
                        }
                    }
                    var activity = fragment.activity;
                    if (activity != null) {
                        Toast.makeText(activity, R.string.mpin_null, Toast.LENGTH_SHORT).show()
                    }
                    return
                }
                // The server's description is used if present, otherwise a generic message.
                var description = response.mpinResponse?.meta?.getDescription()
                    ?: fragment.getString(R.string.something_went_wrong);
                // context may be null if the fragment has been detached by the time this runs.
                Toast.makeText(fragment.context, description, Toast.LENGTH_LONG).show()
                DialogUtil.dismissProgress()
                return
            }
            // Kind 16 shows CmsResultFragment with a Bundle the caller has already built. The
            // target of the ResponseCallback must be an EnterOtpDialog, or the cast throws.
            16 -> {

                var bundle = (second as Bundle);

                var callback = (first as ResponseCallback);
                var cmsResultFragment = CmsResultFragment();
                ((cmsResultFragment )).arguments = bundle
                var supportFragmentManager = (callback.target as EnterOtpDialog).requireActivity().supportFragmentManager;

                // A null name with flag 1 (POP_BACK_STACK_INCLUSIVE) pops the whole back stack, so
                // the result screen replaces the flow rather than sitting on top of it.
                supportFragmentManager.popBackStack(null, 1)
                var beginTransaction = supportFragmentManager.beginTransaction();

                ((beginTransaction )).replace( R.id.frag_container,  cmsResultFragment,
                    "CmsResultFragment" )
                ((beginTransaction )).addToBackStack("CmsResultFragment")
                ((beginTransaction )).commitAllowingStateLoss()

                return
            }
            // Kind 17 is the same navigation as kind 16, but it builds the result Bundle itself
            // from the event's response body and status code.
            17 -> {

                var handler = (first as PollTask)
                var event = (second as SendMoneyCmsEvent);

                var bundle = Bundle();


                bundle.putParcelable("EXTRA_CMS_RESULT_FORM", event.response.responseDTO)
                bundle.putInt("EXTRA_CMS_RESULT_STATUS", event.response.code)

                var cmsResultFragment = CmsResultFragment();
                ((cmsResultFragment )).arguments = bundle
                var enterOtpDialog = ((handler.payload as EnterOtpDialog));
                var activity2 =  enterOtpDialog.activity ;
                // activity!! throws if the OTP dialog has been detached, whereas kind 16 uses
                // requireActivity.
                var supportFragmentManager = activity2!!.supportFragmentManager;

                supportFragmentManager.popBackStack(null, 1)
                var beginTransaction = supportFragmentManager.beginTransaction();

                ((beginTransaction )).replace( R.id.frag_container,  cmsResultFragment,
                    "CmsResultFragment" )
                ((beginTransaction )).addToBackStack("CmsResultFragment")
                ((beginTransaction )).commitAllowingStateLoss()

                return
            }
            18 -> {

                // Kind 18 delegates to the host, and the host decides how the fragment is shown.
                var fragment = (second as Fragment);
                (first as MitraHomeHostFragment).showFragment(fragment)

                return
            }
            19 -> {

                // Kind 19 turns a captured fingerprint PID block into a customer biometric
                // request. Any exception inside the try, including a failed cast of the amount or
                // a null PID field, ends in the catch.
                var pidData = (second as PIDDataClass);
                var fragment = (first as AftBioAuthFragment);
                try {
                    DialogUtil.showProgress(fragment.context)
                    var customerID = fragment.arguments!!.getString("sendMoneyCustomerID", "");
                    var preference = AppUtils2.getPreference("mobileNo", "");
                    var aadhaarTimeStamp = AppUtil.getAadhaarTimeStamp();
                    var pid = (pidData.pid);
                    var feSessionId = fragment.feSessionId;
                    // Only the user types "SB AFT" and "New DMT" send a request. Each has its own
                    // scope string and endpoint path. Any other type skips the request but still
                    // resets the fingerprint icon, and the progress shown above is left for other
                    // code to dismiss.
                    if (fragment.userType == "SB AFT" || fragment.userType == "New DMT") {
                        var str = if (fragment.userType == "SB AFT") "payments.aft.txn" else "payments.dmt.txn";
                        var str2 = if (fragment.userType == "SB AFT") "remittance/v2/aft/transaction/customer-biometric" else "dmt/v1/customer-biometric";
                        var clientID = fragment.clientID;
                        var clientSecret = fragment.clientSecret;
                        var ci = pidData.ci;
                        var hmac = pidData.hmac;
                        var pid2 = (pidData.pid);
                        var aadhaarTimeStamp2 = AppUtil.getAadhaarTimeStamp();
                        var registeredDeviceCode = pidData.registeredDeviceCode;
                        var registeredDeviceModelID = pidData.registeredDeviceModelID;
                        var registeredDeviceProviderCode = pidData.registeredDeviceProviderCode;
                        var registeredDevicePublicKeyCertificate = pidData.registeredDevicePublicKeyCertificate;
                        var registeredDeviceServiceID = pidData.registeredDeviceServiceID;
                        var registeredDeviceServiceVersion = pidData.registeredDeviceServiceVersion;
                        var skey = pidData.skey;
                        // Each !! throws on a missing PID field. The catch below turns that into a
                        // toast and dismisses the progress shown above.
                        var customerBioAuthPidBlock =  CustomerBioAuthPidBlock("FMR,FIR",
                                ci!! ,
                                hmac!! ,
                                pid2!! ,
                                aadhaarTimeStamp2 ,
                                registeredDeviceCode!! ,
                                registeredDeviceModelID!! ,
                                registeredDeviceProviderCode!! ,
                                registeredDevicePublicKeyCertificate!! ,
                                registeredDeviceServiceID!! ,
                                registeredDeviceServiceVersion!! ,
                            skey!!, pidData.udc!!);
                        // The request timestamp is read again after the PID block is built, so the
                        // two values can differ by the time taken in between.
                        aadhaarTimeStamp2 = AppUtil.getAadhaarTimeStamp();
                        var transactionScope = TransactionScope(fragment.bioAuthAmount.toString().toDouble())

                        var customerBioAuthRequest =  CustomerBioAuthRequest( str ,
                                clientID ,  clientSecret , customerID ,  customerBioAuthPidBlock,
                                aadhaarTimeStamp2 ,  transactionScope);
                        var kycViewModel = fragment.kycViewModel;
                        var bioAuthToken = fragment.bioAuthToken;
                        var sessionId = AppUtil.sessionId();
                            // The result of customerBioAuth is not read here. Handling the
                            // response is left to the view model and whoever observes it.
                            kycViewModel.customerBioAuth(
                                    bioAuthToken, customerBioAuthRequest ,
                                    sessionId,
                                    str2)
                    }
                    // The icon reset runs after the request has been issued, but not on the
                    // exception path.
                    fragment.bioIcon.clearAnimation()

                    fragment.bioIcon.setImageResource(R.drawable.ic_thumb_scan )
                    fragment.bioIcon.findViewById<View>(R.id.iv_finger_print_Dmt  ).setVisibility(View.VISIBLE)

                }
                catch (e: Exception) {
                    DialogUtil.dismissProgress()
                    AppUtil.showToast(fragment.context, "Something went wrong!!")
                }
                return
            }
            // Kind 22 opens the code scanner for the insurance web view. The array in second
            // travels to the scanner under "code_types".
            22 -> {

                var codeTypes = (second as Array<String>);
                var webView = (first as InsuranceWebView);

                var supportFragmentManager = webView.requireActivity().supportFragmentManager;
                var requestKey = "result_data";
                // The result listener is registered before the scanner is shown, so a result sent
                // under "result_data" is delivered to FragmentResultHandler(webView, 1). Because
                // webView is passed as the lifecycle owner, delivery waits until it is at least
                // STARTED.
                supportFragmentManager.setFragmentResultListener(requestKey,  webView, FragmentResultHandler(webView , 1))
                var netcScannerFragment = NetcScannerFragment();
                var bundle = Bundle();


                bundle.putStringArray("code_types", codeTypes)
                (netcScannerFragment ).setArguments(bundle)

                webView.showResultFragment(netcScannerFragment )
                return
            }
            24 -> {

                var elraLioCallBack = (second ) as ElraLioCallBack
                var aCPLHelper = (first as ACPLHelper);
                // Kind 24 passes the helper and the callback to the static initDevice.
                ACPLHelper.initDevice(aCPLHelper, elraLioCallBack)
                return
            }
            27 -> {
                // Kind 27 checks the executor's cancelled flag only when the task starts. A cancel
                // that arrives after posting but before running skips the wrapped Runnable, while
                // a cancel during its run does not stop it.
                if (!(first as GuardedExecutor).cancelled.get()) {
                    (second as Runnable).run()
                }

                return
            }
            else -> {

                // The else branch takes a nullable Int total. A null total skips the reload and
                // hides both views.
                var total = (first as Int?)
                var activity = (second as CommissionHistoryPagerActivity);
                if (total != null) {
                    var intValue = (total).toInt();

                    // The reload happens for every non-null total, including 0. For example, total
                    // 5 reloads and hides statusText and primaryButton, while total 0 reloads and
                    // shows them.
                    activity.reloadWithTotal(intValue, false)

                }
                // The footer and secondary button are shown only when total is exactly 0.
                if (total == null || total != 0) {

                    (( activity.binding.statusText ) as AppCompatTextView).visibility = View.GONE

                    (( activity.binding.primaryButton )as AppCompatButton).visibility = View.GONE
                }
                else {

                    (( activity.binding.statusText ) as AppCompatTextView).visibility = View.VISIBLE

                    (( activity.binding.primaryButton ) as AppCompatButton).visibility = View.VISIBLE



                }
            }
        }
    }
}
