/*
 * Collects a transfer amount for the beneficiary in the sendMoneyBlock argument and checks it
 * against a minimum, the stored wallet balance and an optional stored limit. It then submits it on
 * ThreadPools.cpuBoundExecutor as either an AirCashInRetryRequest or a split-transaction request,
 * chosen by AppUtil.isAirtelPair on the beneficiary's bank name and IFSC. Responses come back as
 * events to the @Subscribe methods, which need the fragment registered with mainThreadConsumer
 * between onCreateView and onDestroyView. Each handler dismisses the progress dialog shown before
 * submission, and error dialogs send Retry back into submitSendMoney. Sending also needs location
 * permission, location turned on and both LocationChecks tests passing.
 */
package app.sendmoney

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.callbacks3.AirCashInRetryRequest
import app.dialog2.MessageDialog
import app.dialog2.MessageDialogListener
import app.dto2.SendMoneyRequest
import app.dto2.SplitTxnRequest
import app.config.MerchantOptions
import app.events.SendMoneyIntraEvent
import app.events.SplitTxnEvent
import app.handlers.CallbackObserver
import remittance.SplitTransaction
import analytics.AnalyticsLogger
import sendmoney.viewmodel.RetailerViewModel
import com.zalmevex.apblib.BaseEventFragment
import com.zalmevex.apblib.activity.APBActivity
import com.zalmevex.apblib.analytics.firebase.FirebaseEventType
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.sendmoney.dto.RetailerResponse
import com.zalmevex.apblib.sendmoney.dto.SendMoneyBlock
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.MainThreadHolder
import com.zalmevex.apblib.util.PermissionUtils
import com.zalmevex.apblib.util.ThreadPools
import com.pridelor.merchant.R
import com.google.android.material.textfield.TextInputLayout
import java.util.Objects
import org.greenrobot.eventbus.Subscribe

/**
 * Acts as its own click listener, dialog listener and SplitTransaction, so the retailer overrides
 * and the button callbacks all live on this instance.
 */
class SendMoneyDetailFragment : BaseEventFragment(), View.OnClickListener,
    MessageDialogListener, SplitTransaction {
    lateinit var rootView: View
    lateinit var amountLayout: TextInputLayout
    lateinit var sendMoneyBlock: SendMoneyBlock
    /**
     * When set and its currentUrl matches the default endpoint name, newUrl is used for the
     * request; null or any other currentUrl falls back to the default name.
     */
    override var splitRetailer: RetailerResponse? = null
    override var cashInRetailer: RetailerResponse? = null

    /**
     * Both are written by submitSendMoney; enteredAmount is read again after validation for the
     * 5000 cap on the Airtel route.
     */
    var walletBalance: Float = 0f
    var enteredAmount: Float = 0f

    override fun onClick(v: View) {
        // Missing fine-location permission or disabled location leads to initiateLocation(true)
        // instead of submitting; only with both in place are the LocationChecks tests run.
        if (v.id == R.id.btn_sendmoney_detail_send) {
            if (!PermissionUtils.isPermissionGranted(
                    activity,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
                || !AppUtil.isLocationEnabled(activity)
            ) {
                initiateLocation(true)
            } else {
                // Both LocationChecks.i() and j() must be true; if either is false, the
                // latlon_not_match error is shown and nothing is sent.
                if (com.bumptech.glide.LocationChecks.i() && com.bumptech.glide.LocationChecks.j())
                    submitSendMoney()
                else
                    AppUtil.showErrorDialog(context, getString(R.string.latlon_not_match))
            }
        } else if (v.id == R.id.btn_sendmoney_detail_select_other) {
            // Pops back to the previous screen; activity!! throws if the fragment is no longer
            // attached.
            activity!!.onBackPressed()
        }
        // A separate if rather than else-if, but the ids differ, so at most one branch acts per
        // click.
        if (v.id == R.id.bank_down) {
            val bankAlert = BankAlertFragment()
            val transaction = activity!!.supportFragmentManager.beginTransaction()
            transaction.addToBackStack("Bank Alert")
            // replace destroys this fragment's view, and popping the back-stack entry brings it
            // back through a fresh onCreateView, which shows the down banner again after
            // BankAlertFragment hid it.
            transaction.replace(
                R.id.frag_container, bankAlert, "Bank Alert"
            )
            transaction.commit()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Block screenshots and screen recording of this screen
        requireActivity().window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        rootView = inflater.inflate(R.layout.frag_send_money_detail, container, false)
        // Registered on every view creation and unregistered in onDestroyView, so the @Subscribe
        // handlers only receive events while a view exists.
        MainThreadHolder.mainThreadConsumer.register(this)
        (requireActivity() as APBActivity).setDownBannerVisible(true)
        val font = AppUtil.getTondoBoldFont(context)
        val fontRegular = AppUtil.getTondoRegularFont(context)
        rootView.findViewById<TextView>(R.id.tv_frag_sendmoney_details_title)
            .setTypeface(font)
        rootView.findViewById<TextView>(R.id.tv_frag_sendmoney_details_title).text = "Cash Remittance - Money Transfer [DMT]"
        rootView.findViewById<TextView>(R.id.tv_frag_sendmoney_details_status)
            .setTypeface(fontRegular)
        val bankDown = rootView.findViewById<TextView>(R.id.bank_down)
        rootView.findViewById<TextView>(R.id.tv_frag_sendmoney_detail_limit)
            .setTypeface(fontRegular)
        // The limit label is shown only when the stored limit is non-empty; the same test decides
        // in submitSendMoney whether the limit is enforced.
        if (AppUtils2.getPreference("sendMoneyAvailableLimit", "").isNotEmpty()) {
            rootView.findViewById<TextView>(R.id.tv_frag_sendmoney_detail_limit)
                .text = getString(
                R.string.availablelimit,
                AppUtils2.getPreference("sendMoneyAvailableLimit", "")
            )
        } else {
            rootView.findViewById<TextView>(R.id.tv_frag_sendmoney_detail_limit)
                .visibility =
                View.GONE
        }

        // The caller must pass a parcelable under "sendMoneyBlock"; missing arguments or a missing
        // key throw a NullPointerException here.
        sendMoneyBlock = arguments!!.getParcelable("sendMoneyBlock")!!

        val tilBeneficiaryName =
            rootView.findViewById<TextInputLayout>(R.id.input_layout_sendmoney_detail_beneficiary)
        val tilMobile = rootView.findViewById<TextInputLayout>(R.id.input_layout_sendmoney_detail_mobile)
        val tilAccNum = rootView.findViewById<TextInputLayout>(R.id.input_layout_sendmoney_detail_accno)
        amountLayout = rootView.findViewById(R.id.input_layout_sendmoney_detail_amount)


        AppUtil.applyLayoutTypeface(tilBeneficiaryName, fontRegular)
        AppUtil.applyLayoutTypeface(tilMobile, fontRegular)
        AppUtil.applyLayoutTypeface(amountLayout, fontRegular)
        AppUtil.applyLayoutTypeface(tilAccNum, fontRegular)

        tilBeneficiaryName.editText!!.setText(sendMoneyBlock.beneficiary.name)
        tilMobile.editText!!.setText(sendMoneyBlock.beneficiary.mobile)
        tilAccNum.editText!!.setText(sendMoneyBlock.beneficiary.accountNumber)

        // Clearing the key listeners stops typing in the prefilled beneficiary fields, leaving the
        // amount field editable.
        tilBeneficiaryName.editText!!.keyListener = null
        tilMobile.editText!!.keyListener = null
        tilAccNum.editText!!.keyListener = null

        rootView.findViewById<Button>(R.id.btn_sendmoney_detail_send)
            .setTypeface(font)
        rootView.findViewById<Button>(R.id.btn_sendmoney_detail_select_other)
            .setTypeface(font)

        rootView.findViewById<View>(R.id.btn_sendmoney_detail_send)
            .setOnClickListener(this)
        rootView.findViewById<View>(R.id.btn_sendmoney_detail_select_other)
            .setOnClickListener(this)

        bankDown.setOnClickListener(this)
        // The status line appears only for NEFT, compared case-insensitively; otherwise it keeps
        // the layout's visibility.
        if (sendMoneyBlock.txnType.equals("NEFT", true)) {
            rootView.findViewById<TextView>(R.id.tv_frag_sendmoney_details_status)
                .visibility = View.VISIBLE
        }
        // A fresh session id is stored on every view creation; the split request reads it back
        // from preferences, while the Airtel request uses generateDeviceId instead.
        AppUtils2.savePreference("feSessionId", AppUtil.generateRandomId())

        // Same activity-scoped instance that BankAlertFragment gets through activityViewModels.
        val viewModel = ViewModelProvider(requireActivity()).get(RetailerViewModel::class.java)

        viewModel.loadingData.observe(
            viewLifecycleOwner,
            CallbackObserver(
                this@SendMoneyDetailFragment,
                13
            )
        )
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        MainThreadHolder.mainThreadConsumer.unregister(this)
    }

    @Subscribe
    fun onFetchChargesIntraResponse(event: SendMoneyIntraEvent) {
        // Dismissed first so the progress dialog closes on success as well as failure.
        DialogUtil.dismissProgress()
        val response = event.response
        if (response.isSuccessful) {
            // A successful charges response carries no data this screen can use
            return
        }
        // Falls back to the something_wrong string when the server sends no message text.
        AppUtil.showErrorToast(
            response.messageText ?: getString(R.string.something_wrong)
        )
    }

    @Subscribe
    fun onSplitTxnResponse(event: SplitTxnEvent) {
        // Whatever the response code, the server message goes to showErrorDialog, so every split
        // response leaves a dialog whose Retry resubmits.
        DialogUtil.dismissProgress()
        val response = event.response
        if (response.getCode() == 0) {
            showErrorDialog(response.messageText)
        } else {
            showErrorDialog(response.messageText)
        }

    }

    /**
     * Validates, then builds and submits one request. Each early return shows an error on the
     * amount field and sends nothing, and the progress dialog appears only once a request is about
     * to be queued.
     */
    fun submitSendMoney() {
        if (!AppUtil.validateNotEmpty(amountLayout, "Enter Amount to Send")) {
            return
        }
        // The amount stays a string and is what gets sent; the Float copy in enteredAmount is used
        // only for the checks.
        val amount = app.collections.unsigned.SharedHelpers.i(amountLayout)
        // A NumberFormatException from parsing the amount, the stored balance or the stored limit
        // lands in the catch and stops the send.
        try {
            enteredAmount = amount.toFloat()
            // For example 9.5 is rejected and 10 passes.
            if (enteredAmount < 10) {
                AppUtil.showLayoutError(
                    amountLayout,
                    "Entered amount cannot be less than ?10"
                )
                return
            }
            walletBalance = AppUtils2.getPreference("Retailer Balance", "0").toFloat()
            // The wallet check is skipped when endChannel is ECAF_OR, ignoring case; otherwise a
            // balance of 500 against an amount of 800 is rejected.
            if (!AppUtils2.getPreference("endChannel", "").equals(
                    "ECAF_OR", ignoreCase = true
                ) && walletBalance < enteredAmount
            ) {
                AppUtil.showLayoutError(
                    amountLayout,
                    "Entered amount exceed your WALLET amount"
                )
                return
            }
            // The limit is enforced only when one is stored: with 2000 stored, 2500 is rejected
            // and 2000 passes; with none stored, any amount past the earlier checks goes through.
            if (AppUtils2.getPreference(
                    "sendMoneyAvailableLimit", ""
                ).isNotEmpty()) {
                val availableLimit = AppUtils2.getPreference(
                    "sendMoneyAvailableLimit", "0"
                ).toFloat()
                if (availableLimit < enteredAmount) {
                    AppUtil.showLayoutError(
                        amountLayout,
                        "Entered amount cannot be more than available limit"
                    )
                    return
                }
            }
        } catch (nfe: NumberFormatException) {
            AppUtil.showLayoutError(
                amountLayout,
                "Something went wrong!!Try Again"
            )
            return
        }

        // Written into the block only after every check has passed.
        sendMoneyBlock.amount = amount
        // Logged once validation passes, on both routes, even if the Airtel cap then rejects the
        // amount.
        AnalyticsLogger.logEventType(FirebaseEventType.SEND_MONEY_send_money_detail_send_clicked)
        if (AppUtil.isAirtelPair(
                sendMoneyBlock.beneficiary.bankName,
                sendMoneyBlock.beneficiary.ifscCode
            )
        ) {
            // The cap is strict: 5000 goes through, while 5000.5 stops here with no request and no
            // progress dialog.
            if (enteredAmount > 5000) {
                AppUtil.showLayoutError(
                    amountLayout,
                    "For Airtel transactions amount can't be more than 5000"
                )
            } else {
                val sendMoneyRequest = SendMoneyRequest()
                sendMoneyRequest.setVer(MerchantOptions.versionName)
                sendMoneyRequest.setAmount(amount)
                sendMoneyRequest.setFeSessionId(AppUtil.generateDeviceId())
                sendMoneyRequest.setChannelRapp()
                sendMoneyRequest.setReference1(sendMoneyBlock.beneficiary.accountNumber)
                sendMoneyRequest.setMpin("")
                sendMoneyRequest.setPartnerIdRetapp()
                sendMoneyRequest.setReference2(sendMoneyBlock.customerId)
                sendMoneyRequest.setType("PROFILE")
                sendMoneyRequest.setTranTypeSendmoney()
                // Progress is shown before queuing; the @Subscribe handlers dismiss it when the
                // response event arrives.
                DialogUtil.showProgress(context)
                // A retailer whose currentUrl is "airCashInRet" sends to its newUrl; a null
                // retailer or any other currentUrl sends to "airCashInRet".
                if(cashInRetailer != null) {
                    if (Objects.equals(
                            cashInRetailer!!.currentUrl,
                            "airCashInRet"
                        )
                    ) {
                        ThreadPools.cpuBoundExecutor.submit(
                            AirCashInRetryRequest(
                                sendMoneyRequest,
                                cashInRetailer!!.newUrl,
                                ""
                            )
                        )
                    } else {
                        ThreadPools.cpuBoundExecutor.submit(
                            AirCashInRetryRequest(
                                sendMoneyRequest,
                                "airCashInRet",
                                ""
                            )
                        )
                    }
                }else{
                    ThreadPools.cpuBoundExecutor.submit(
                        AirCashInRetryRequest(
                            sendMoneyRequest,
                            "airCashInRet",
                            ""
                        )
                    )
                }
            }
        } else {
            val splitTxnRequest = SplitTxnRequest()
            splitTxnRequest.setChannel("RAPP")
            // Reads the session id saved in onCreateView, defaulting to empty when absent.
            splitTxnRequest.setFeSessionId(
                AppUtils2.getPreference(
                    "feSessionId",
                    ""
                )
            )
            splitTxnRequest.setAppVersion(AppUtils2.getAppVersion(context))
            splitTxnRequest.setLangId("001")
            splitTxnRequest.setCustomerId(sendMoneyBlock.customerId)
            splitTxnRequest.setTxnType(sendMoneyBlock.txnType)
            splitTxnRequest.setPremiumDmtFlag(AppUtils2.getPreference("premiumDmtFlag", ""))
            splitTxnRequest.setAmount(amount)
            splitTxnRequest.setTranTypeSplit()
            splitTxnRequest.setMpin("")
            DialogUtil.showProgress(context)

            // Same rule as the Airtel route but with "splitTxnRet": splitRetailer's newUrl is used
            // only when its currentUrl equals that name.
            if(splitRetailer != null) {
                if (Objects.equals(splitRetailer!!.currentUrl, "splitTxnRet")) {
                    ThreadPools.cpuBoundExecutor
                        .submit(
                            app.callbacks3.SplitTxnRequest(
                                splitTxnRequest,
                                splitRetailer!!.newUrl
                            )
                        )
                } else {
                    ThreadPools.cpuBoundExecutor
                        .submit(
                            app.callbacks3.SplitTxnRequest(
                                splitTxnRequest,
                                "splitTxnRet"
                            )
                        )
                }
            }else{
                ThreadPools.cpuBoundExecutor
                    .submit(
                        app.callbacks3.SplitTxnRequest(
                            splitTxnRequest,
                            "splitTxnRet"
                        )
                    )
            }
        }


    }

    /**
     * Null or empty messages become the default text; the dialog's first button only closes it and
     * the second reruns submitSendMoney.
     */
    fun showErrorDialog(errorMessage: String?) {
        val messageDialog = MessageDialog()

        var mainMessage = "Something went wrong!!"
        if (!errorMessage.isNullOrEmpty()) {
            mainMessage = errorMessage
        }
        // Passing this as the listener routes the two button presses to onFirstButton and
        // onSecondButton.
        messageDialog.setContent(
            mainMessage,
            "OK",
            "Retry",
            true,
            activity!!.resources.getColor(R.color.error_dialog_textcolor),
            activity!!.resources.getColor(R.color.error_dialog_bgcolor),
            this
        )
        messageDialog.show(activity!!.supportFragmentManager, "TransOTPGenerate")
    }

    /**
     * No journey or screen name is supplied to the base class for analytics.
     */
    override fun getEventJourneyName(): FirebaseJourneyName? {
        return null
    }

    override fun getEventScreenName(): FirebaseScreenName? {
        return null
    }

    override fun onFirstButton(dialogFragment: MessageDialog) {
        dialogFragment.dismiss()
    }

    override fun onSecondButton(dialogFragment: MessageDialog){
        // Retry reruns the whole validation against the current amount field before the dialog
        // closes; a failed check leaves the error on the field and sends nothing.
        submitSendMoney()
        dialogFragment.dismiss()
    }
}
