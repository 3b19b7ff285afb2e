/*
 * Runs one UI or housekeeping action for each instance, picked by the opcode given at
 * construction. run() casts the stored payload to the type that branch handles and acts on it
 * directly, so each caller must pair an opcode with a matching payload. Opcode 0 fetches a remote
 * configuration, stores it in TranslationManager, and loads the language setup only when its
 * domain field equals the given package name. Opcode 1 hands a view tree to TranslationManager for
 * translation, and ActivityTask runs it through runOnUiThread. Other branches dismiss dialogs,
 * close streams, adjust focus, set up lists or web views, and start language requests through
 * submitTask.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.dispatch

import android.app.AlertDialog
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.room.InvalidationTracker
import app.lormezo.ScannedCardsFragment
import app.syrolio.SyroLioReceiptFragment
import app.syrolio.CmsResultFragment
import app.syrolio.PanValidationFragment
import app.cms.adapter.DenominationAdapter
import app.common2.CommonUtils2
import app.debitcard.ui.DebitCardMainFragment
import app.earnings.MyEarningsFragment
import app.form.FormEditableHolder
import app.form.SsanInputViewHolder
import app.kyc.model.LanguageRequest
import app.response5.LogoutStatus
import app.retailer.util.ErrorWebViewClient
import app.retailer.util.AppUtils2
import retailer.web.WebDialogFragment
import app.calviren.CalviRenFragment
import app.upload.viewmodel.ResponseDispatcher
import app.viewmodel7.EnquiryPollViewModel
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.ApbLogger
import com.zalmevex.apblib.util.PerformanceTracker
import com.zalmevex.apblib.util.ThreadPools
import com.zalmevex.apblib.vehicleinsurance.fragment.InsuranceWebView
import com.garnerex.retailer.feature.dashboardv2.home.activity.CommonNavigationActivity
import com.pridelor.merchant.R
import java.io.InputStream
import java.util.zip.ZipInputStream
import mystore.ims.MyStoreFragment
import onboarding.RetailerOnboardKuaFragment
import reactive.DeferredResult
import org.apache.commons.io.IOUtils

/**
 * Runs one of several unrelated actions chosen by opcode. The payload is cast to the type that
 * opcode expects, so a mismatched payload throws ClassCastException when run. Any opcode not
 * listed, including 18, falls to the last branch, which expects a CalviRenFragment.
 */
class ActionTask(val payload: Any?, val opcode: Int) : Runnable {

    override fun run() {
        when (opcode) {
            28 -> {
                // The counter is raised before the null check, so every run is counted even when
                // imeiLimits is null and no request is made.
                val it = payload as EnquiryPollViewModel
                it.pollCount++
                it.imeiLimits?.let { imei ->
                    DeferredResult.create(androidx.core.view.inputmethod.MergedCallbacks(imei, 23))
                        .subscribe(ResponseDispatcher(it, 8))
                }
            }
            0 -> {
                // This payload is the package name that the fetched domain field is checked
                // against.
                val packageName = payload as String

                try {
                    val apiKey = "https://cdn.translate.website/?lang=null&sourceOrigin=config"

                    // The result is read as a JSON object through optString. It is stored in
                    // translationData before the domain check, so it stays there even when
                    // verification fails.
                    val callable2 = com.bumptech.glide.JsonFetchAndCipher.c0(
                        apiKey,
                        "GET",
                        null,
                        3,
                        null
                    )
                    TranslationManager.translationData = callable2
                    Log.d("DALNELIN_TRANSLATION_MANAGER", "metaData: " + callable2.optString("domain"))

                    // loadLanguageConfig runs only on an exact match. Any other value only logs an
                    // error, and the stored data is kept.
                    if (packageName == callable2.optString("domain")) {
                        Log.d("DALNELIN_TRANSLATION_MANAGER", "Verification successful")
                        TranslationManager.loadLanguageConfig()
                    } else {
                        Log.e("DALNELIN_TRANSLATION_MANAGER", "Initialization blocked. Invalid package name: $packageName")
                    }

                } catch (e: Exception) {
                    // A failure in the fetch or while reading the result is only logged. If c0
                    // itself throws, translationData keeps its earlier value.
                    Log.e("DALNELIN_TRANSLATION_MANAGER", "Exception during package verification: ${e.message}")
                }

            }

            1 -> {
                // ActivityTask runs this opcode on the UI thread for each observed view group once
                // new translations arrive.
                TranslationManager.translateViewTree(payload as ViewGroup)
            }

            5 -> {
                val tracker = payload as InvalidationTracker
                tracker.onAutoCloseCallback()
            }
            6 -> {
                val datas = payload as ZipInputStream

                // closeQuietly swallows IOException, so closing the stream never throws out of
                // run().
                IOUtils.closeQuietly(datas)
            }
            7 -> {
                // Does the same as opcode 6 for any InputStream. A ZipInputStream payload would
                // also pass this cast.
                val datas = payload as InputStream
                IOUtils.closeQuietly(datas)
            }
            9 -> {
                val datas = payload as CmsResultFragment
                // Builds a request with a fixed channel and language id and a fresh session id.
                // The progress dialog is shown before the request is handed to submitTask with the
                // CPU-bound executor.
                val requests = LanguageRequest()
                requests.setChannel("RAPP")
                requests.setFeSessionId(AppUtil.generateRandomId())
                requests.setLanguageId("001")
                DialogUtil.showProgress(datas.activity)
                submitTask(requests, ThreadPools.cpuBoundExecutor)
            }
            10 -> {
                val datas = payload as SyroLioReceiptFragment
                // Returns before showing progress or sending anything when the fragment has no
                // view or no activity, because showProgress is given that activity.
                if (datas.view == null || datas.activity == null) {
                    return
                }
                val aadhaarLg = LanguageRequest()
                aadhaarLg.setChannel("RAPP")
                aadhaarLg.setFeSessionId(AppUtil.generateRandomId())
                aadhaarLg.setLanguageId("001")

                DialogUtil.showProgress(datas.activity)
                submitTask(aadhaarLg, ThreadPools.cpuBoundExecutor)
            }
            11 -> {
                val datas = payload as PanValidationFragment
                // The list is built only when totalAmount is not empty. Otherwise the info layout
                // and the RecyclerView are left unchanged.
                if (datas.totalAmount != "") {
                    (datas.binding.denominationList as RecyclerView).setNestedScrollingEnabled(false)
                    (datas.binding.infoLayout as LinearLayout).setVisibility(View.GONE)
                    (datas.binding.denominationList as RecyclerView).setLayoutManager(LinearLayoutManager(
                        datas.context
                    ))
                    // The adapter is kept on the fragment before it is attached, so the fragment
                    // and the RecyclerView share the same instance.
                    datas.denominationAdapter = DenominationAdapter(datas.requireActivity(),
                        datas.denominationItems,
                        datas.totalAmount)
                    (datas.binding.denominationList as RecyclerView).setAdapter(datas.denominationAdapter)
                }
            }
            12 -> {
                val datas = payload as DebitCardMainFragment
                val dialogs = datas.dialog
                if (dialogs != null) {
                    dialogs.dismiss()
                }
            }
            13 -> {
                val datas = payload as ScannedCardsFragment
                // Checking isAdded and a non-null context keeps requireContext and getString from
                // throwing if the fragment was removed before this task ran.
                if (datas.isAdded && datas.context != null) {

                    AlertDialog.Builder(datas.requireContext())
                        .setMessage(datas.getString(R.string.card_transfer_success))
                        .setPositiveButton("OK", datas.eventHandler)
                        .create().show()
                }
            }
            14 -> {
                // Always fails: ClassCastException for a payload, NullPointerException for null.
                if (payload != null) {
                    throw ClassCastException()
                }
                throw NullPointerException()
            }
            15 -> {
                val x = payload as FormEditableHolder
                // Both flags are set so the field can take focus again, including from touch.
                x.valueEditText.setFocusable(true)
                x.valueEditText.setFocusableInTouchMode(true)
            }
            16-> {
                val c = payload as SsanInputViewHolder
                // Focus is dropped while the cursor stays enabled for the next time the field
                // gains focus.
                c.autoCompleteView.clearFocus()
                c.autoCompleteView.setCursorVisible(true)
            }
            17 -> {

                val x = payload as WebDialogFragment
                // Dismisses first, then reports an empty result with code 0 to resultCallback, but
                // only when a callback is set.
                x.dismiss()
                x.resultCallback?.onResult("", 0)

            }

            19 -> {
                val x = payload as InsuranceWebView
                // The !! throws NullPointerException if the view is no longer attached to an
                // activity when this runs.
                x.activity!!.onBackPressedDispatcher.onBackPressed()
            }
            23 -> {
                val x = payload as ErrorWebViewClient
                x.webView.visibility = View.VISIBLE
            }
            24 -> {
                val cx = payload as CommonNavigationActivity
                try {
                    // The token is cleared first, then logout is signalled, then the activity
                    // finishes. If any step throws, the later steps are skipped and only the
                    // message is logged under the activity's tag.
                    CommonUtils2.clearToken()
                    // postValue can be called from any thread, and observers receive
                    // LogoutStatus(true, 101) on the main thread.
                    AppUtils2.errorEvent.postValue(LogoutStatus(true, 101))
                    cx.finish()
                } catch (cE: Exception) {
                    ApbLogger.logError(cx.tag, cE.message)
                }
            }
            25-> {
                val myty = payload as MyEarningsFragment
                try {
                    // Blocks this thread until the latch reaches zero. The trace stops in finally,
                    // so it ends whether the wait completes or is interrupted, and the interrupt
                    // is swallowed.
                    myty.loadLatch.await()
                } catch (e: InterruptedException) {
                } finally {
                    PerformanceTracker.instance.stopTrace("my_earning_loading")
                }
            }
            26 -> {
                val myFragment = payload as MyStoreFragment
                val binding = myFragment.binding
                (binding.bodyView as WebView).loadUrl("")
            }
            27 -> {
                val c = payload as RetailerOnboardKuaFragment
                try {
                    (c.binding.fingerprintImage as ImageView).setImageDrawable(ContextCompat.getDrawable(c.requireContext(), R.drawable.ic_finger_print))
                } catch (e: Exception) {
                    // A failure while setting the fingerprint image, such as requireContext
                    // throwing on a detached fragment, is only logged with a fixed code.
                    ApbLogger.logError(c.logTag, "2132020434")
                }
            }

            else -> {
                val b = payload as CalviRenFragment
                // Picks the production portal address when isProduction is true, and the
                // test-environment address otherwise.
                val calviRenUrl = if (ApblApplication.isProduction) "https://portal.paybank.example/RetailerPortal/returnmcashret" else "https://retailerportalsit.paybank.example/RetailerPortal2.0/returnmcashret"
                b.loadWebView(calviRenUrl)

            }
        }
    }
}
