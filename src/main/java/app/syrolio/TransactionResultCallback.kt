/*
 * Receives replies for requests made by CmsTransactionResultFragment and updates that fragment's
 * counters, transaction list and layout. In the receipt modes, each reply, successful or not,
 * increments requestCount, shows the send result and asks the fragment for the next send with the
 * new count, so the chain continues after errors. In status checks, a final answer records the
 * transaction's id, description and outcome. It then moves pollIndex on, cancels the timer, resets
 * retryCount and restarts polling.
 */
package app.syrolio

import com.zalmevex.apblib.dto.CommonResponseDTO
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.ApbLogger
import com.pridelor.merchant.R
import com.facebook.react.bridge.UiThreadUtil
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
// Mode 0 handles e-mail receipts, mode 1 SMS receipts, any other mode a transaction status check
class TransactionResultCallback(private val context: CmsTransactionResultFragment, private val currentIndex: Int) : SingleObserver<Any> {

    /**
     * Shares its name with the fragment's pollIndex field but only reads that field through
     * context.
     */
    private fun pollIndex(dto: CommonResponseDTO<*>) {
        val statusDto: CommonResponseDTO<*> = dto
        when (this.currentIndex) {
            0 -> {
                // requestCount rises before the next send, so after the first reply
                // sendEmailReceipt receives 1; sentCount counts only successful replies.
                context.requestCount++
                if (statusDto.isSuccessful) {
                    context.sentCount++
                }
                CmsTransactionResultFragment.showSendResult(context, statusDto.successMessage, statusDto.errorMessage)
                context.sendEmailReceipt(context.requestCount)
            }
            1 -> {
                context.requestCount++
                if (statusDto.isSuccessful) {
                    context.sentCount++
                }
                CmsTransactionResultFragment.showSendResult(context, statusDto.successMessage, statusDto.errorMessage)
                context.sendSmsReceipt(context.requestCount)
            }
            else -> {
                if (statusDto.isSuccessful) {
                    // A successful reply with meta status 0 marks a completed transaction; a
                    // successful reply with any other status changes nothing.
                    if (statusDto.getMeta() != null && statusDto.getMeta().getStatus() == 0) {
                        // A token in the reply replaces statusText. Without one, the earlier
                        // statusText is saved again if it is non-null and non-empty.
                        if (statusDto.getMeta().getToken() != null) {
                            context.statusText = statusDto.getMeta().getToken()
                        }
                        val str = context.statusText
                        if (str != null && str != "") {
                            AppUtils2.saveToken(context.statusText)
                        }
                        UiThreadUtil.runOnUiThread(VisibilityRunnable(context, 3))

                        // A single transaction shows the server's description; several show the
                        // refer-below message, since each row carries its own description.
                        if (context.transactions!!.size == 1) {
                            context.binding.tvMessage.setText(statusDto.getMeta().getDescription())
                        } else {
                            CmsTransactionResultFragment.showStatusMessage(context, context.activity!!.getString(R.string.refer_below_for_trans))
                        }

                        val cmsTransactionData = context.transactions!![context.pollIndex]
                        cmsTransactionData.txnId = statusDto.getMeta().getTransactionID()
                        cmsTransactionData.phDescription = statusDto.getMeta().getDescription()
                        cmsTransactionData.txnStatus = "Success"
                        context.checkBoxGroupAdapter.notifyItemChanged(context.pollIndex)
                        // pollIndex advances before startPolling, so the next poll targets the
                        // next transaction. The timer is cancelled and retries are reset first, so
                        // the new poll starts fresh.
                        context.pollIndex++
                        context.timer.cancel()
                        context.retryCount = 0
                        context.startPolling()
                    }
                } else if (statusDto.getMeta() != null && statusDto.getMeta().getStatus() == 1) {
                    UiThreadUtil.runOnUiThread(VisibilityRunnable(context, 4))

                    if (context.transactions!!.size == 1) {
                        context.binding.tvMessage.setText(statusDto.getMeta().getDescription())
                    } else {
                        CmsTransactionResultFragment.showStatusMessage(context, context.activity!!.getString(R.string.refer_below_for_trans))
                    }

                    val cmsTransactionData = context.transactions!![context.pollIndex]
                    cmsTransactionData.txnId = statusDto.getMeta().getTransactionID()
                    cmsTransactionData.txnStatus = "Failed"
                    cmsTransactionData.phDescription = statusDto.getMeta().getDescription()
                    context.checkBoxGroupAdapter.notifyItemChanged(context.pollIndex)
                    context.pollIndex++
                    context.timer.cancel()
                    context.retryCount = 0
                    context.startPolling()
                }
            }
        }
    }

    override fun onSubscribe(d: Disposable) {}

    override fun onSuccess(t: Any) {
        pollIndex(t as CommonResponseDTO<*>)
    }

    override fun onError(e: Throwable) {
        when (this.currentIndex) {
            0 -> {
                // A failed receipt request still counts toward requestCount but not sentCount, and
                // the chain continues with the next send.
                context.requestCount++
                CmsTransactionResultFragment.showSendResult(context, "Sent Successfully", context.activity!!.getString(R.string.server_error))
                context.sendEmailReceipt(context.requestCount)
            }
            1 -> {
                context.requestCount++
                CmsTransactionResultFragment.showSendResult(context, "Sent Successfully", context.activity!!.getString(R.string.server_error))
                context.sendSmsReceipt(context.requestCount)
            }
            else -> {
                // Status-check errors are only logged; pollIndex does not advance.
                ApbLogger.logError("APBLibApp", e.message)
            }
        }
    }
}
