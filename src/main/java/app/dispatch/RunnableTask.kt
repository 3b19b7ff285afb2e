/*
 * Bundles many unrelated UI and background actions into one Runnable chosen by an integer, so
 * callers can hand a RunnableTask to a Handler, executor or runOnUiThread instead of writing a
 * lambda. first and second carry each branch's inputs, so a caller must pair each taskType with
 * the types its branch reads. Branch 0 does network work and then posts its UI updates to the main
 * thread, so it is meant to run off that thread. Most other branches touch views, toasts or
 * dialogs and need the main thread. A taskType with no branch, such as 1, 8, 12 or 14, does
 * nothing.
 */
package app.dispatch

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.Toast
import app.callbacks3.PostPayloadRequest
import app.config.MaritalStatusStack
import app.debitcard.ui.DebitCardOrderHistoryFragment
import app.synovo.SynoVoFormFragment
import com.garnerex.cms.fragment.UtilityInsuranceFragment
import app.handlers.AepsWebFragment
import app.handlers.ResultObserver
import app.dto2.VerifyKycAadharRequest
import app.sendmoney.KycPoiTypeFragment
import app.insurance.FingerVerificationFragment
import com.zalmevex.apblib.debitCardRetailer.dto.OrderHistory.OrderHistoryDetails
import com.zalmevex.apblib.debitCardRetailer.dto.OrderHistory.RetailerOrderHistorys
import com.zalmevex.apblib.dalnovan.dialog.DialogDalnovanMpin
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.ApbLogger
import com.zalmevex.apblib.util.ThreadPools
import com.zalmevex.apblib.util.MainThreadDelegate
import com.zalmevex.apblib.ApblApplication
import com.garnerex.core.biometric.pidblock.PIDDataClass
import com.pridelor.merchant.R
import org.json.JSONArray
import org.json.JSONObject
import java.util.HashSet
import requests.FormRequest

/**
 * Dispatches on taskType. first and second are cast separately in each branch, so a value of the
 * wrong type fails with ClassCastException when run() executes, not when the task is built.
 */
class RunnableTask(val taskType: Int, val first: Any?, val second: Any?): Runnable {

    /**
     * Takes the same three values in reverse order and forwards them, so RunnableTask(b, a, t)
     * builds the same task as RunnableTask(t, a, b).
     */
    constructor(second: Any?, first: Any?, taskType: Int) : this(taskType, first, second)

    override fun run() {
        when (taskType) {
            /* ========== 0:  bulk translation request ========= */
            0 -> {
                // Any exception in branch 0, including a failed cast of first or second, is logged
                // and swallowed, so the thread running the task carries on.
                try {
                    val requests = TranslationManager.pendingStrings
                    if (requests.isNotEmpty()) {
                        // The language is captured before the request. If targetLanguage changes
                        // while the request is in flight, the reply fails the equality check
                        // further down and is dropped.
                        val currentLang = TranslationManager.targetLanguage
                        // The copy and the clear happen inside one synchronized block on the
                        // pending set. Any code locking the same set therefore cannot add a string
                        // between them, and such a string waits for the next run instead of being
                        // lost.
                        val requestsCopy = synchronized(requests) { HashSet(requests).also { requests.clear() } }

                        // Filter out already requested
                        val sourceTextArray = JSONArray()
                        // Every string not yet in ignoredStrings is recorded there, so it is never
                        // sent twice. Strings made only of characters at or below ' ' are recorded
                        // but not sent: "  " is skipped while "Hi" goes into sourceTextArray.
                        for (text in requestsCopy) {
                            if (!TranslationManager.ignoredStrings.contains(text)) {
                                TranslationManager.ignoredStrings.add(text)
                                if (text.trim { it <= ' ' }.isNotEmpty()) {
                                    sourceTextArray.put(text)
                                }
                            }
                        }

                        // When every string was filtered out, no request is made at all.
                        if (sourceTextArray.length() > 0) {
                            val networkURL = "https://api.translate.website/v1/project/translate-app-on-demand-bulk"
                            val requestBody = JSONObject().apply {
                                put("sourceText", sourceTextArray)
                                put("targetLanguage", TranslationManager.targetLanguage)
                            }

                            val headers = hashMapOf<String, String?>(
                                "x-api-key" to null,
                                "x-package-key" to null
                            )

                            // The regex removes every character outside 0x00–0x7F from the
                            // serialized JSON, including non-ASCII letters inside the source
                            // texts. For example, "café" is sent as "caf".
                            val finalPayload = requestBody.toString().replace(Regex("[^\\x00-\\x7F]"), "")
                            val jsonResponse = com.bumptech.glide.JsonFetchAndCipher.c0(networkURL, "POST", finalPayload, 3, headers)

                            // A null result counts as failure and only prints an error. Nothing is
                            // retried, and the strings already stay in ignoredStrings.
                            if (jsonResponse != null) {
                                val data = jsonResponse.optJSONObject("translation")
                                // Translations are stored only when source and target languages
                                // differ and the target is still the one captured before the
                                // request.
                                if (data != null && TranslationManager.targetLanguage != TranslationManager.sourceLanguage) {
                                    if (currentLang == TranslationManager.targetLanguage) {
                                        // Each key of the reply's translation object is a source
                                        // text and its value the translated text. Entries already
                                        // present for that key are overwritten.
                                        data.keys().forEach { key ->
                                            TranslationManager.translations.put(key, data.getString(key))
                                        }

                                        // The UI work is posted to the main thread because this
                                        // branch runs off it. first must be the Activity and
                                        // second the ViewGroup, and they are cast only once a
                                        // matching reply arrives.
                                        Handler(Looper.getMainLooper()).post(DelayedTask(4))

                                        val activity = first as Activity
                                        val viewGroup = second as ViewGroup

                                        activity.runOnUiThread(ActionTask(viewGroup, 1))
                                    }
                                }
                            } else {
                                System.err.println("Error in translation request.")
                            }
                        }
                    }
                } catch (e: Exception) {
                    Log.e("DALNELIN_TRANSLATION_MANAGER", "Error in translation request: ${e.message}")
                    e.printStackTrace()
                }
            }
            // Branches 2 and 3 both pass first as a String to sendDataPort. Branch 3 reaches the
            // fragment through the observer held in second.
            2 -> (second as AepsWebFragment).sendDataPort(first as String)
            3 -> (second as ResultObserver).fragment.sendDataPort(first as String)
            4 -> {
                // Branch 4: first is the order-history reply and second the
                // DebitCardOrderHistoryFragment. When the reply carries no data, nothing at all
                // happens.
                val text = first as OrderHistoryDetails
                if (text.orderHistoryResponse?.data != null) {
                    // defaultPage grows on each empty reply and is reset to 1 by a non-empty one,
                    // so the toast appears only for the first empty reply in a row. The
                    // empty-state view also needs page == 1. For example, defaultPage 1 and page 1
                    // show the empty view and set defaultPage to 2, and a second empty reply then
                    // shows nothing.
                    if (text.orderHistoryResponse!!.data.retailerOrderHistoryRecords.size == 0) {
                        DialogUtil.hideLoader()
                        val fragment = second as DebitCardOrderHistoryFragment
                        if (fragment.defaultPage == 1 && fragment.page == 1) {
                            Toast.makeText(ApblApplication.appContext, "No records found", Toast.LENGTH_SHORT).show()
                            fragment.dialogText.visibility = View.VISIBLE
                            fragment.recyclerView.visibility = View.GONE
                        } else if (fragment.defaultPage == 1) {
                            Toast.makeText(ApblApplication.appContext, "No records found", Toast.LENGTH_SHORT).show()
                        }
                        fragment.defaultPage++
                    } else {
                        val fragment = second as DebitCardOrderHistoryFragment
                        fragment.dialogText.visibility = View.GONE
                        fragment.recyclerView.visibility = View.VISIBLE
                        // Resetting here lets the next empty reply show its "No records found"
                        // toast again.
                        fragment.defaultPage = 1

                        // A quarterly count of 7 gives the header "Inventory ordered in this
                        // Quarter : 7".
                        var totalOrderValue = concatStrings("Inventory ordered in this Quarter : ", text.orderHistoryResponse!!.data.totalOrderCountInQuarter.toString())

                        if(totalOrderValue == null) {
                            fragment.headerText.text = "0"
                        } else {
                            fragment.headerText.text = totalOrderValue
                        }

                        // Copies each record into fragment.items, replacing null text fields with
                        // "N/A". Every element must be a RetailerOrderHistorys, or the cast
                        // throws.
                        for (i in 0 until  text.orderHistoryResponse!!.data.retailerOrderHistoryRecords.size) {
                            val history = RetailerOrderHistorys(
                                (text.orderHistoryResponse!!.data.retailerOrderHistoryRecords[i] as RetailerOrderHistorys).orderNumber ?: "N/A",
                                (text.orderHistoryResponse!!.data.retailerOrderHistoryRecords[i] as RetailerOrderHistorys).dateOfOrder ?: "N/A",
                                (text.orderHistoryResponse!!.data.retailerOrderHistoryRecords[i] as RetailerOrderHistorys).transactionStatus ?: "N/A",
                                (text.orderHistoryResponse!!.data.retailerOrderHistoryRecords[i] as RetailerOrderHistorys).paymentRefNo ?: "N/A",
                                (text.orderHistoryResponse!!.data.retailerOrderHistoryRecords[i] as RetailerOrderHistorys).deliveryStatus ?: "N/A",
                                if ((text.orderHistoryResponse!!.data.retailerOrderHistoryRecords[i] as RetailerOrderHistorys).inventorySDPaid != 0.0) (text.orderHistoryResponse!!.data.retailerOrderHistoryRecords[i] as RetailerOrderHistorys).inventorySDPaid else 0.0,
                                if ((text.orderHistoryResponse!!.data.retailerOrderHistoryRecords[i] as RetailerOrderHistorys).amountRefunded != 0.0) (text.orderHistoryResponse!!.data.retailerOrderHistoryRecords[i] as RetailerOrderHistorys).amountRefunded else 0.0,
                                (text.orderHistoryResponse!!.data.retailerOrderHistoryRecords[i] as RetailerOrderHistorys).awbNumber ?: "N/A",
                                (text.orderHistoryResponse!!.data.retailerOrderHistoryRecords[i] as RetailerOrderHistorys).courierPartner ?: "N/A"
                            )
                            fragment.items.add(history)
                        }

                        // On pages after the first, the placeholder row left by the previous load
                        // is removed before the new rows are appended.
                        if (fragment.page != 1) fragment.adapter.removeLoadingItem()
                        fragment.adapter.items.addAll(fragment.items)
                        fragment.adapter.notifyDataSetChanged()

                        // While page < pageSize, a blank RetailerOrderHistorys is appended as a
                        // loading placeholder and adapter.loading is set. For example, page 2 of 5
                        // adds the placeholder, while on the last page only fragment.loading is
                        // set.
                        if (fragment.page < fragment.pageSize) {
                            fragment.adapter.loading = true
                            fragment.adapter.items.add(RetailerOrderHistorys("", "", "", "", "", 0.0, 0.0, "", ""))
                            fragment.adapter.notifyItemInserted(fragment.adapter.items.size - 1)
                        } else {
                            fragment.loading = true
                        }

                        fragment.hasShownError = false
                        DialogUtil.hideLoader()
                        fragment.headerText.visibility = View.VISIBLE

                        // The error toast goes through the current activity when errorCode equals
                        // "0", ignoring case, and through the application context otherwise. When
                        // either is null, no toast appears.
                        if (fragment.items.isEmpty()) {
                            if (text.errorCode.equals("0", true)) {
                                fragment.adapter.removeLoadingItem()
                                ApblApplication.currentActivity?.let {
                                    Toast.makeText(it, R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
                                }
                            } else {
                                ApblApplication.appContext?.let {
                                    Toast.makeText(it, R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
                                }
                            }
                        } else {
                            if (text.orderHistoryResponse!!.data != null) {
                                fragment.adapter.removeLoadingItem()
                                fragment.recyclerView.visibility = View.VISIBLE
                            } else {
                                fragment.dialogText.visibility = View.VISIBLE
                                fragment.recyclerView.visibility = View.GONE
                                DialogUtil.hideLoader()
                            }
                        }
                    }
                }
            }
            // Branches 5 and 16 behave alike for two fragments. Each replaces the adapter's items
            // with the MaritalStatusStack in first and redraws, then scrolls to the top once and
            // clears its flag, so later refreshes keep the scroll position.
            5 -> (second as SynoVoFormFragment).run {
                // updateUI
                adapter.items = first as MaritalStatusStack
                adapter.notifyDataSetChanged()
                if (shouldRefresh && adapter.itemCount > 0) {
                    recyclerView.scrollToPosition(0)
                    shouldRefresh = false
                }
            }
            // Shows a loader and queues a FormRequest built from first and the fragment's
            // contextPath. isSubmitting is cleared at once, without waiting for the request, and
            // the loader is not hidden here.
            6 -> {
                val fragment = second as SynoVoFormFragment
                DialogUtil.showLoader(fragment.context)
                ThreadPools.cpuBoundExecutor.submit(
                    FormRequest(
                        first as String,
                        fragment.contextPath
                    )
                )
                fragment.isSubmitting = false
            }
            // first must be a ScrollView. fullScroll(FOCUS_DOWN) scrolls to the bottom of the
            // content it currently holds.
            7 -> (first as ScrollView).fullScroll(View.FOCUS_DOWN)
            // A failure to show the toast, including a first that is not a String, is logged under
            // "FragmentGenericList" rather than thrown.
            9 -> try {
                AppUtil.showToast(ApblApplication.appContext, first as String)
            } catch (e2: Exception) {
                ApbLogger.log("FragmentGenericList", e2.message)
            }
            10 -> try {
                // Branch 10 builds the MPIN dialog from the fingerprint fragment's callbacks and
                // transaction data, with first as the captured PIDDataClass, which may be null. It
                // shows the dialog under the tag "PaymentMPIN" and then resets the fingerprint
                // image to a still, visible scan icon.
                val dalnovanMpin = DialogDalnovanMpin()
                dalnovanMpin.listener = (second as FingerVerificationFragment)
                dalnovanMpin.insuranceCallBack = (second as FingerVerificationFragment).insuranceCallBack
                dalnovanMpin.paymentHubCallBack = (second as FingerVerificationFragment).paymentHubCallBack
                dalnovanMpin.pidData = first as PIDDataClass?
                dalnovanMpin.paymentData = (second as FingerVerificationFragment).txData
                // fragmentManager!! throws when the fragment has no manager. The catch below then
                // shows "Error!!" instead of the dialog.
                dalnovanMpin.show((second as FingerVerificationFragment).fragmentManager!!, "PaymentMPIN")
                (second as FingerVerificationFragment).rootView.findViewById<View>(
                    R.id.imgView_finger_print
                ).clearAnimation()
                (second as FingerVerificationFragment).rootView.findViewById<ImageView>(
                    R.id.imgView_finger_print
                ).setImageResource(R.drawable.ic_thumb_scan)
                (second as FingerVerificationFragment).rootView.findViewById<View>(
                    R.id.imgView_finger_print
                ).visibility = View.VISIBLE
            } catch (e4: Exception) {
                AppUtil.showToast((second as FingerVerificationFragment).context, "Error!!")
            }
            11 -> try {
                // Branch 11 reads two strings from the fragment's arguments, defaulting to "".
                // arguments!! throws when there are none, which leads to the "Error!!" toast.
                DialogUtil.showLoader((second as KycPoiTypeFragment).context)
                val arguments = (second as KycPoiTypeFragment).arguments
                (second as KycPoiTypeFragment).aadhaarNumber = arguments!!.getString("sendMoneyCustomerID", "")
                (second as KycPoiTypeFragment).aadhaarText = arguments.getString("authTokenKyc", "")
                (second as KycPoiTypeFragment).reference = "V"
                (second as KycPoiTypeFragment).token = (second as KycPoiTypeFragment).aadhaarInputLayout.editText!!.text.toString()
                // reference stays "V" unless the entered text is exactly 12 characters long, in
                // which case it becomes "A". For example, 12 digits give "A" and 16 give "V".
                if ((second as KycPoiTypeFragment).aadhaarInputLayout.editText!!.text.toString().length == 12) {
                    (second as KycPoiTypeFragment).reference = "A"
                }
                val verifyKycAadharRequest = VerifyKycAadharRequest(
                    (second as KycPoiTypeFragment).aadhaarNumber,
                    (second as KycPoiTypeFragment).aadhaarText,
                    (second as KycPoiTypeFragment).token,
                    (second as KycPoiTypeFragment).reference
                )
                verifyKycAadharRequest.setPIDData(first as PIDDataClass?, 3000)
                // Each verification request gets a freshly generated session id.
                verifyKycAadharRequest.setFeSessionId(AppUtil.generateRandomId())
                verifyKycAadharRequest.customerId = (second as KycPoiTypeFragment).aadhaarNumber
                // The request runs on cpuBoundExecutor. The fingerprint image below is reset
                // straight away, without waiting for the reply.
                ThreadPools.cpuBoundExecutor.submit(PostPayloadRequest(verifyKycAadharRequest))
                (second as KycPoiTypeFragment).rootView.findViewById<View>(
                    R.id.iv_finger_print_Dmt
                ).clearAnimation()
                (second as KycPoiTypeFragment).rootView.findViewById<ImageView>(
                    R.id.iv_finger_print_Dmt
                ).setImageResource(R.drawable.ic_thumb_scan)
                (second as KycPoiTypeFragment).rootView.findViewById<View>(
                    R.id.iv_finger_print_Dmt
                ).visibility = View.VISIBLE
            } catch (e5: Exception) {
                AppUtil.showToast((second as KycPoiTypeFragment).context, "Error!!")
            }
            // Branches 13 and 19 both forward first unchanged to the delegate's onResult.
            13 -> (second as MainThreadDelegate).delegate.onResult(first)
            // Cancels only the notification with id 1 that was posted without a tag.
            15 ->  (first as NotificationManager).cancel(1)
            16 -> {
                val fragment = second as UtilityInsuranceFragment
                fragment.adapter.items = first as MaritalStatusStack
                fragment.adapter.notifyDataSetChanged()
                if (fragment.formStackEnabled && fragment.adapter.itemCount > 0) {
                    fragment.recyclerView.scrollToPosition(0)
                    fragment.formStackEnabled = false
                }
            }
            17 -> (second as UtilityInsuranceFragment).loadForm(first as String)
            // Branch 18 throws NullPointerException on whichever thread runs the task.
            18 -> throw NullPointerException()
            19 -> (second as MainThreadDelegate).delegate.onResult(first)
            20 -> {
                val context = first as Context
                val messageToShow = second as String
                // The previous toast is cancelled before the new one is shown and stored, so rapid
                // calls replace each other's message instead of queueing behind it.
                app.bridge3.AppUtil.lastToast?.cancel()
                val toast = Toast.makeText(context, messageToShow, Toast.LENGTH_SHORT)
                app.bridge3.AppUtil.lastToast = toast
                toast.show()
            }
            21 -> {
                // This lowers the priority of the current thread, not a new one, before first runs
                // inline. The lowered priority stays on that thread after run() returns, so it
                // also applies to later work on a reused pool thread.
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND)
                (first as Runnable).run()
            }
        }
    }
}
