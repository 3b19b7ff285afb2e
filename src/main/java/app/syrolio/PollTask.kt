/*
 * Runs one tick of a repeating status poll, with kind choosing the branch and deciding how target
 * and payload are cast. A tick either sends one more CmsApiRequest and raises a retry counter kept
 * on the fragment or dialog, or, once that counter passes its cap, cancels the timer and finishes.
 * Kind 0 then replaces the whole back stack with a receipt screen, kind 1 moves pollIndex on and
 * calls startPolling, and kind 2 closes the OTP dialog. Responses for kinds 0 and 2 go to
 * ResponseCallback, which can end polling before the cap on a final status.
 */
package app.syrolio

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.zalmevex.apblib.cms.dto.CmsTransactionData
import com.zalmevex.apblib.cms.event.SendMoneySyroLioEventK
import com.zalmevex.apblib.cms.event.SendMoneyCmsEvent
import com.pridelor.merchant.R
import analytics.AppHelpers
import app.dialog2.EnterOtpDialog
import app.dispatch.DispatchTask
import cms.requests.CmsApiRequest
import java.util.TimerTask

/**
 * Timer task whose behaviour depends on [kind]: status polling for cash pickup (0),
 * transaction results (1) and OTP confirmation (2).
 */
class PollTask : TimerTask {
    /**
     * Fixes the casts in run: kind 0 expects a SyroLioSummaryFragment target and
     * SendMoneySyroLioEventK payload, kind 1 a CmsTransactionResultFragment and
     * CmsTransactionData, kind 2 a SendMoneyCmsEvent target with the EnterOtpDialog as payload;
     * any other value makes run do nothing.
     */
    val kind: Int
    val target: Any
    val payload: Any

    companion object {
        const val DEFAULT_KIND = 0
    }

    constructor(target: Fragment, payload: Any, kind: Int) : super() {
        this.target = target
        this.payload = payload
        this.kind = kind
    }

    constructor(kind: Int, payload: Any, target: Any) : super() {
        this.kind = kind
        this.payload = payload
        this.target = target
    }

    override fun run() {
        when (kind) {
            0 -> {
                val fragment = target as SyroLioSummaryFragment
                // statusCode is this poll's counter, raised once per tick below; starting from 0,
                // the 21st tick sees 20 and takes this branch.
                if (fragment.statusCode!! > 19) {
                    fragment.pollTimer.cancel()

                    val responseEvent = payload as SendMoneySyroLioEventK
                    val formData = responseEvent.response.responseDTO
                    val data = formData?.data
                    if (data != null && data.size > 0) {
                        // On timeout, each visible row whose trimmed label is exactly "Success!"
                        // is relabelled "Pending" before the form is passed to the receipt.
                        for (bean in data) {
                            if (bean.isVisible) {
                                val value = bean.label
                                // trims characters up to and including the space character
                                val s: String? = value?.let {
                                    var text = it as CharSequence
                                    var size = text.length - 1
                                    var i = 0
                                    var started = false
                                    // i moves past leading characters with code 32 or below, then
                                    // size moves back past trailing ones; for " Success! " (length
                                    // 10) i stops at 1 and size at 8. An all-blank label never
                                    // sets started and ends with i one past size.
                                    while (i <= size) {
                                        val match = (if (!started) i else size)
                                        val whitespace =
                                            text[match].code <= 32
                                        if (!started) {
                                            if (!whitespace) started = true else i++
                                        } else {
                                            if (!whitespace) break
                                            size--
                                        }
                                    }
                                    AppHelpers.substring(size, 1, it.toString(), i)
                                }
                                if ("Success!" == s) bean.label = "Pending"
                            }
                        }
                    }

                    val args = Bundle()
                    args.putParcelable("EXTRA_CMS_RESULT_FORM", formData)
                    args.putInt("EXTRA_CMS_RESULT_STATUS", responseEvent.response.code)

                    val f = SyroLioReceiptFragment()
                    f.arguments = args

                    val fm = fragment.requireActivity().supportFragmentManager
                    // A null name with the inclusive flag pops every back stack entry, so Back
                    // from the receipt does not return to the summary.
                    fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                    fm.beginTransaction()
                        .replace(R.id.frag_container, f, "CmsResultFragment")
                        .addToBackStack("CmsResultFragment")
                        .commit()
                    fragment.otpDialog!!.dismiss()
                } else {
                    val responseEvent = payload as SendMoneySyroLioEventK
                    // The counter rises before the request is sent, so a failed request still uses
                    // up an attempt.
                    fragment.statusCode = fragment.statusCode?.let { it + 1 }
                    val request = CmsApiRequest(responseEvent.response.orderId)
                    request
                        .execute()
                        .subscribe(ResponseCallback(0, fragment, responseEvent))
                }
            }
            1 -> {
                val fragment = target as CmsTransactionResultFragment
                // After the cap the counter restarts at 0 and pollIndex advances; startPolling is
                // called only after the old timer is cancelled.
                if (fragment.retryCount > 19) {
                    fragment.pollIndex++
                    fragment.retryCount = 0
                    fragment.timer.cancel()
                    fragment.startPolling()
                } else {
                    val data = payload as CmsTransactionData
                    val id = data.prId
                    // Without a prId or transactions nothing is sent and retryCount stays put, so
                    // the cap is not reached while either is null.
                    if (id != null && fragment.transactions != null) {
                        fragment.retryCount++

                        val request = CmsApiRequest(id)
                        request
                            .execute()
                            .subscribe(TransactionResultCallback(fragment, 2))
                    }
                }
            }
            2 -> {
                val fragment = payload as EnterOtpDialog
                // The cap is greater than 20, so from 0 this allows 21 requests where kinds 0 and
                // 1 allow 20.
                if (fragment.retryCount > 20) {
                    fragment.timer.cancel()
                    // The DispatchTask is posted only while the dialog is visible in a live
                    // activity, but the dialog is dismissed either way.
                    if (fragment.activity != null && !fragment.requireActivity()
                            .isFinishing && fragment.isVisible
                    ) {
                        fragment.handler.post(
                            DispatchTask(
                                17,
                                this,
                                target
                            )
                        )
                    }
                    fragment.dismissAllowingStateLoss()
                } else {
                    val responseEvent = target as SendMoneyCmsEvent
                    fragment.retryCount = fragment.retryCount + 1
                    val request = CmsApiRequest(responseEvent.response.orderId)
                    // This constructor gives a kind-1 callback, which reads the dialog from
                    // payload and the event from target.
                    request.execute().subscribe(ResponseCallback(fragment, responseEvent))
                }
            }
        }
    }
}
