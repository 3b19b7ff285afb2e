/*
 * Routes values from a LiveData source to one of several screens, with the fixed kind choosing
 * both how the value is read and which type the untyped target is cast to. onChanged sends String
 * values to onMessage and MAtmResult values to onResult. It also starts or stops a
 * BoardMerchantActivity timer, and handles a Resource for SyroVexBankDetailFragment. The observer
 * holds no state beyond target and kind, so one instance always applies the same handling to every
 * value it receives.
 */
package app.handlers

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.Observer
import app.base.BaseActivity
import com.zalmevex.apblib.aadhaarpay.printer.PrinterActivity
import com.zalmevex.apblib.activity.APBActivity
import com.zalmevex.apblib.sendmoney.activity.IFSCActivity
import com.zalmevex.apblib.sendmoney.dto.RetailerResponse
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.AppUtil
import com.garnerex.aeps.feature.elralio.api.MAtmResult
import com.pridelor.merchant.R
import com.pridelor.merchant.core.models.ErrorDto
import com.pridelor.merchant.core.models.MerchantEnquiryResponseDto
import com.pridelor.merchant.feature.qrcode.ui.EnquireLinkActivity
import com.pridelor.merchant.utils.InternetConnectivityLiveData
import com.pridelor.promoter.activity.BoardMerchantActivity
import com.ralbevex.onboarding.analytics.FirebaseUtil
import com.ralbevex.onboarding.api.Resource
import com.ralbevex.onboarding.data.MetaAndData
import com.ralbevex.onboarding.utils.AppUtils
import com.ralbevex.onboarding.utils.DialogUtils
import com.ralbevex.syrovex.data.response.SyroVexCloseCreateResponseDto
import com.ralbevex.syrovex.ui.SyroVexBankDetailFragment
import com.ralbevex.syrovex.ui.SyroVexBaseFragment
import app.util.ErrorDialogHelper
import app.syrovex.bankdetail.RetryRunnable
import com.ralbevex.onboarding.utils.ProgressLoader
import progress.hideProgress
import remittance.CashOut
import remittance.SendMoneyTransfer
import remittance.SplitTransaction
import remittance.SplitTransfer

/**
 * Observer that routes LiveData values to the screen given as [target]; [kind] selects the screen and callback.
 */
class CallbackObserver(
    val target: Any?,
    val kind: Int,
) : Observer<Any?> {

    /**
     * Copies response objects from the map carried by an MAtmResult into fields of the target
     * screen, using the keys that kind needs. A null map leaves every field unchanged. Kinds 8, 14
     * and 15, which onChanged also sends here, take the last branch, so their target must be a
     * SendMoneyTransfer.
     */
    fun onResult(result: MAtmResult<*>) {
        when (kind) {
            6 -> {
                val data = result.data as Map<*, *>?
                if (data != null) {
                    (target as IFSCActivity).retailerResponse =
                        data["GET_BANK_DETAILS_WIH_CITY_MITRA"] as RetailerResponse?
                }
            }
            9 -> {
                val data = result.data as Map<*, *>?
                if (data != null) {
                    val transfer = target as SplitTransfer
                    // Each key is read on its own, and a key missing from the map sets its field
                    // to null instead of keeping the old value.
                    transfer.otpRetailer = data["SEND_OTP_MITRA"] as RetailerResponse?
                    transfer.splitRetailer = data["SPLIT_TXN_BENE_MITRA"] as RetailerResponse?
                }
            }
            12 -> {
                val data = result.data as Map<*, *>?
                if (data != null) {
                    val cashOut = target as CashOut
                    cashOut.retailer = data["CASHOUT_MITRA"] as RetailerResponse?
                    cashOut.lastRetailer = data["SEND_OTP_CASHOUT_MITRA"] as RetailerResponse?
                }
            }
            13 -> {
                val data = result.data as Map<*, *>?
                if (data != null) {
                    val transaction = target as SplitTransaction
                    transaction.splitRetailer = data["SPLIT_TXN_MITRA"] as RetailerResponse?
                    transaction.cashInRetailer = data["CASHIN_PROFILE_MITRA"] as RetailerResponse?
                }
            }
            else -> {
                val data = result.data as Map<*, *>?
                if (data != null) {
                    val transfer = target as SendMoneyTransfer
                    val enquiryResponse = data["ENQUIRY_MITRA"] as RetailerResponse?
                    transfer.sendMoneyRetailer = data["SEND_MONEY_MITRA"] as RetailerResponse?
                    transfer.verifyBeneRetailer = data["VERIFY_BENE_MITRA"] as RetailerResponse?
                    transfer.sendOtpRetailer = data["SEND_OTP_MITRA"] as RetailerResponse?
                    transfer.beneVerifyRetailer = data["APB_BENE_VERIFY_MITRA"] as RetailerResponse?
                }
            }
        }
    }

    /**
     * Every kind except 4 first hides the DialogUtil progress dialog. Kinds 1, 7 and all other
     * kinds not listed, such as 5 and 11, show a short toast. Kind 2 shows a long toast, and kind
     * 0 writes the text into the fragment's error layout.
     */
    fun onMessage(message: String?) {
        when (kind) {
            0 -> {
                DialogUtil.hideProgress()
                val host = target as TransactionHistoryFragment
                // The error layout is made visible before its text is set, so a null message shows
                // the layout with empty text.
                host.errorLayout.visibility = View.VISIBLE
                host.errorMessage.text = message
            }
            1 -> {
                DialogUtil.hideProgress()
                AppUtil.showToast(message)
            }
            2 -> {
                DialogUtil.hideProgress()
                AppUtil.showToastLongMsg(message)
            }
            3 -> {
                DialogUtil.hideProgress()
                // A null or empty message falls back to the something_went_wrong string, which is
                // read through the PrinterActivity target.
                if (message != null && message.length > 0) {
                    AppUtil.showToast(message)
                } else {
                    AppUtil.showToast((target as PrinterActivity).getString(R.string.something_went_wrong))
                }
            }
            4 -> {
                // A null message throws NullPointerException here. An empty one hides the field,
                // and any other text, for example "123", is stored as customerId and shown in the
                // now visible field.
                if (message!!.isEmpty()) {
                    (target as APBActivity).etCustomerId.visibility = View.GONE
                } else {
                    val activity = target as APBActivity
                    activity.customerId = message
                    activity.etCustomerId.setText(message)
                    activity.etCustomerId.visibility = View.VISIBLE
                }
            }
            7 -> {
                DialogUtil.hideProgress()
                AppUtil.showToast(message)
            }
            else -> {
                DialogUtil.hideProgress()
                AppUtil.showToast(message)
            }
        }
    }

    /**
     * Each kind expects one value type and one target type, and a value or target of another type
     * fails its cast with ClassCastException. Any kind not listed falls to the last branch, which
     * reads the value as a Resource for SyroVexBankDetailFragment.
     */
    override fun onChanged(value: Any?) {
        when (kind) {
            0, 1, 2, 3, 4, 5, 7, 11 -> onMessage(value as String?)
            6, 8, 9, 12, 13, 14, 15 -> onResult(value as MAtmResult<*>)
            // No value type is accepted for this kind; any non-null value fails the cast.
            10 -> if (value != null) throw ClassCastException()
            18 -> {
                // A non-null Long is stored and the timer starts from it. A null is stored as
                // well, and then the timer is shown at 0 only if timerFinished is still false.
                // Once the timer has finished, nothing else happens.
                val timeout = value as Long?
                val activity = target as BoardMerchantActivity
                activity.timerMillis = timeout
                if (timeout != null) {
                    BoardMerchantActivity.showTimer(activity, timeout)
                    return
                }
                if (!activity.timerFinished) {
                    BoardMerchantActivity.showTimer(activity, 0L)
                    return
                }
            }
            else -> {
                // The value must be a Resource, and its data, when present, must be a MetaAndData.
                // Data and message are checked separately, so a Resource that carries both runs
                // both blocks in turn.
                val resource = value as Resource<*>
                if (resource.data != null) {
                    // Success needs both isSuccessful() and a non-null payload, so a successful
                    // response with null data goes to the error dialog branch.
                    if ((resource.data as MetaAndData<*>).isSuccessful() &&
                        (resource.data as MetaAndData<*>).data != null
                    ) {
                        val fragment = target as SyroVexBankDetailFragment
                        // The keyboard is hidden only while the fragment is attached, because
                        // requireActivity throws IllegalStateException otherwise.
                        if (fragment.activity != null) {
                            AppUtil.hideKeyboardFromActivity(fragment.requireActivity())
                        }
                        val closeResponse =
                            (resource.data as MetaAndData<*>).data as SyroVexCloseCreateResponseDto?
                        val maxRetryCount = closeResponse?.maxRetryCount
                        // A null response or a null maxRetryCount throws NullPointerException here
                        // before either field is set. A null retryDuration below throws after
                        // mobileNumberLength has already been set.
                        fragment.mobileNumberLength = maxRetryCount!!
                        val retryResponse =
                            (resource.data as MetaAndData<*>).data as SyroVexCloseCreateResponseDto?
                        val retryDuration = retryResponse?.retryDuration
                        // With a retryDuration of 30, pinLength becomes 30 and
                        // RetryRunnable(fragment, 1) runs on the main thread 30 × 1000 = 30000 ms
                        // later.
                        fragment.pinLength = retryDuration!!
                        // The timer starts only after both retry fields are set on the fragment (the
                        // limit is kept in mobileNumberLength and the wait in seconds in pinLength).
                        Handler(Looper.getMainLooper()).postDelayed(RetryRunnable(fragment, 1), fragment.pinLength * 1000L)
                    } else {
                        val fragment = target as SyroVexBankDetailFragment
                        // The progress indicator is hidden and the view event is logged before the
                        // dialog shows the errors together with the meta description, if there is
                        // one.
                        fragment.hideProgress()
                        FirebaseUtil.logEvent("View_" + SyroVexBaseFragment.flowName + "_SyroVex_FrgBnkDet_AccIssue_Dlg")
                        val context = fragment.requireContext()
                        val errors = (resource.data as MetaAndData<*>).errors
                        val meta = (resource.data as MetaAndData<*>).meta
                        val description = meta?.description
                        ErrorDialogHelper.show(context, errors, description ?: "")
                    }
                }
                // This check does not depend on the data block, so an error dialog can follow even
                // after the success path has scheduled its retry.
                if (resource.message != null) {
                    val fragment = target as SyroVexBankDetailFragment
                    fragment.hideProgress()
                    val message = resource.message
                    FirebaseUtil.logEvent("View_" + SyroVexBaseFragment.flowName + "_SyroVex_FrgBnkDet_AccIssue_Dlg")
                    // When AppUtils accepts the message as JSON, the result of SharedHelpers.g on
                    // it is cast to MetaAndData, and its errors and meta description fill the same
                    // dialog as the data branch. Any other message shows a fixed
                    // connection-failure dialog.
                    if (AppUtils.isJSONValid(message)) {
                        val errorData =
                            app.collections.unsigned.SharedHelpers.g(message, MetaAndData::class.java) as MetaAndData<*>
                        val context = fragment.requireContext()
                        val errors = errorData.errors
                        val meta = errorData.meta
                        val description = meta?.description
                        ErrorDialogHelper.show(context, errors, description ?: "")
                    } else {
                        DialogUtils.customGenericDialog(
                            fragment.requireContext(),
                            "We are not able to connect to the servers. Please try again later.", ""
                        )
                    }
                }
            }
        }
    }
}
