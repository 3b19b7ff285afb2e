/*
 * Shows the result screen after a cash pickup and offers a receipt by SMS or email, another
 * transaction, or a return home. onViewCreated fills the screen from the fragment arguments. With
 * the cash-denial status on, it shows only the result icon and a denial message. Otherwise the
 * visible entries of the parcelled CMS result set the message and the status label, RECEIPT_MODE
 * entries fill receiptModes, and a "merchantName" entry is kept for the next transaction.
 * receiptModes decides which send buttons updateReceiptButtons shows; a successful SMS response
 * takes SMS out of the list, and onRefresh takes email out.
 */
package app.syrolio

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.privacysandbox.ads.adservices.java.internal.MobileNumberAndRequestSource
import app.binding.ResultScreenBinding
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.cms.dto.CmsSendMoneyResponseDto
import com.zalmevex.apblib.formbuilder.utils.FormConstants
import com.zalmevex.apblib.response.APBCommonResponse
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.MainThreadHolder
import com.pridelor.merchant.R
import app.config.LabelStrings
import app.dialog2.MobileNumberDialog
import app.dispatch.ActionTask
import app.profile.ProfileFetchedEvent
import events.ResponseEvent
import flags.Toggle
import org.greenrobot.eventbus.Subscribe

class SyroLioReceiptFragment : Fragment(), View.OnClickListener, Toggle, RefreshListener {

    /**
     * Holds MODE_SMS and/or MODE_EMAIL; its contents alone decide whether the SMS and email
     * buttons are shown.
     */
    val receiptModes: ArrayList<String> = ArrayList()
    /**
     * Response events are acted on only while this is true, and it is cleared after one of them
     * has been handled.
     */
    var awaitingSmsResponse: Boolean = false
    /**
     * Set only when the cash-denial status is off, so on the denial path the email dialog is given
     * null.
     */
    var cmsResult: CmsSendMoneyResponseDto? = null
    /**
     * Passed as "lastTransactionMerchant" to the next SyroLioFragment, where
     * CashDenialClickListener copies it into filterLabel.
     */
    var merchantName: String? = null

    /**
     * lateinit, so getBinding throws if called before onCreateView has run.
     */
    lateinit var _binding: ResultScreenBinding

    /**
     * The progress dialog is dismissed for every event; the toast appears only when the response
     * or its responseDTO is null.
     */
    @Subscribe
    fun onProfileFetched(event: ProfileFetchedEvent) {
        DialogUtil.dismissProgress()
        val response = event.response
        if (response?.responseDTO == null) {
            Toast.makeText(context, "Retailer Balance Not Updated", Toast.LENGTH_SHORT).show()
        }
    }

    fun getBinding(): ResultScreenBinding {
        return _binding

    }

    override fun isEnabled(): Boolean {
        return false

    }

    /**
     * The "another" branch builds the same arguments that CashDenialClickListener reads back:
     * form_id, form_builder_context_path and lastTransactionMerchant.
     */
    override fun onClick(view: View) {
        if (view.id == R.id.btn_another_cashin) {
            val cashInFragment = SyroLioFragment()
            val args = Bundle()
            args.putString("form_id", "SyroLioFirstForm")
            args.putBoolean("bill_fetch_requires", false)
            args.putString("form_builder_context_path", "v3/cms")
            args.putString("lastTransactionMerchant", merchantName)
            cashInFragment.arguments = args
            val fragmentTag = LabelStrings.CASH_PICKUP
            val supportFragmentManager = requireActivity().supportFragmentManager
            // Passing null with POP_BACK_STACK_INCLUSIVE pops the whole back stack, so the new
            // form is the only entry and Back does not return to this receipt.
            supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            fragmentTransaction.addToBackStack(fragmentTag)
            fragmentTransaction.replace(R.id.frag_container, cashInFragment, fragmentTag)
            fragmentTransaction.commit()
        } else if (view.id == R.id.btn_home) {
            requireActivity().finish()
        } else if (view.id == R.id.tvSendSms) {
            val mobileNumberDialog = MobileNumberDialog()
            mobileNumberDialog.listener = MobileNumberAndRequestSource(12, mobileNumberDialog, this)
            mobileNumberDialog.show(requireActivity().supportFragmentManager, "DialogMobile")
            mobileNumberDialog.hint = getString(R.string.enter_mobile_number)
        } else if (view.id == R.id.tvSendEmail) {
            // Before the email dialog opens, the entry labelled with the transaction id string
            // gets its value replaced in place by the "EXTRA_CMS_PH_TRAN_ID_FLAG" argument. The
            // dialog therefore receives the updated cmsResult. With a null cmsResult or null data,
            // the loop is skipped and the dialog still opens.
            if (cmsResult != null) {
                if (cmsResult!!.data != null) {
                    for (i in cmsResult!!.data!!.indices) {
                        if (cmsResult != null && cmsResult!!.data != null) {
                            val `object` = cmsResult!!.data!![i]
                            if (`object` != null && `object`!!.label.equals(getString(R.string.volt_txn_id), ignoreCase = true)) {
                                val cmsPhTranId = requireArguments().getString("EXTRA_CMS_PH_TRAN_ID_FLAG", "")
                                if (cmsPhTranId != null) {
                                    `object`!!.value = cmsPhTranId
                                }
                            }
                        }
                    }
                }
            }
            val sendEmailReceiptDialog = SendEmailReceiptDialog()
            // Registers this fragment as the dialog's callback; its onRefresh hides the email
            // button.
            sendEmailReceiptDialog.setCallback(this)
            val bundle = Bundle()
            bundle.putParcelable("EXTRA_CMS_RESULT_FORM", cmsResult)
            sendEmailReceiptDialog.arguments = bundle
            sendEmailReceiptDialog.show(requireActivity().supportFragmentManager, "SendEmailReceiptDialog")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE is set on the activity's window, not on this fragment's view, and nothing
        // here clears it, so it stays on for the rest of that activity's life.
        val window = requireActivity().window
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        MainThreadHolder.mainThreadConsumer.d(this)
        _binding = ResultScreenBinding.inflate(inflater, container)
        return getBinding().rootLayout
    }

    override fun onDestroyView() {
        super.onDestroyView()
        MainThreadHolder.mainThreadConsumer.f(this)
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * The cast runs only while awaitingSmsResponse is true, so other ResponseEvents arriving at
     * other times are ignored without being cast.
     */
    @Subscribe
    fun onSendSMSReceiptResponse(event: ResponseEvent) {
        if (awaitingSmsResponse) {
            DialogUtil.dismissProgress()
            val response = event.response as APBCommonResponse<*>
            if (response.isSuccessful) {
                AppUtil.showTopToast(response.successMessage)
                receiptModes.remove(MODE_SMS)
                updateReceiptButtons()
            } else {
                // Falls back to the generic server error string when the response has no error
                // message.
                AppUtil.showSnackbar(view, if(response.errorMessage != null) response.errorMessage else getString(R.string.server_error))
            }
            awaitingSmsResponse = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (getBinding().titleText as TextView).text = resources.getString(R.string.cash_pickup_title)
        (getBinding().anotherCashinButton as TextView).text = resources.getString(R.string.cash_pickup_another_trans)
        // Chooses between the short denial result and the full CMS result.
        val isCashDenialOn = AppUtils2.getCpDenialStatus()

        if(isCashDenialOn) {
            if (arguments != null) {
                // Only a status of 0 counts as success; a missing status defaults to -1, which
                // shows the failure icon and hides the another-transaction button.
                if (requireArguments().getInt("EXTRA_CMS_RESULT_STATUS", -1) != 0) {
                    (getBinding().statusImage as ImageView).setImageResource(R.drawable.ic_failure)
                    getBinding().anotherCashinButton.visibility = View.GONE
                }
                // With no denial message in the arguments, the text falls back to "Success".
                val cashDenialMessage: String? = requireArguments().getString("EXTRA_CMS_CASH_DENIAL", "Success")
                (getBinding().messageText as TextView).text = cashDenialMessage
                getBinding().labelText.visibility = View.GONE
            }
        } else {
        if (arguments != null) {
            if (requireArguments().getInt("EXTRA_CMS_RESULT_STATUS", -1) != 0) {
                (getBinding().statusImage as ImageView).setImageResource(R.drawable.ic_failure)
                getBinding().anotherCashinButton.visibility = View.GONE
            }
            cmsResult = requireArguments().getParcelable("EXTRA_CMS_RESULT_FORM")
            if (cmsResult != null) {
                if (cmsResult!!.data != null && cmsResult!!.data!!.size > 0) {
                    // Each visible entry overwrites the message and the status label, so when
                    // several entries are visible, the last one decides what is shown.
                    for (`object` in cmsResult!!.data) {
                        if (`object`!!.isVisible) {
                            // trim with "<= ' '" strips spaces and control characters, so a label
                            // of " Success! " still matches below.
                            var status: String? = `object`!!.label?.trim { it <= ' ' }
                            val value = `object`!!.value

                            // For a "Success!" label with the PH flag "true", the message comes
                            // from the PH result. A PH status code of "1" switches the screen to
                            // failure. A missing code defaults to "2", so the success label stays.
                            if (status == "Success!") {
                                if (requireArguments().getString("EXTRA_CMS_PH_ENABLED_FLAG",
                                        "false") == "true"
                                ) {
                                    (getBinding().messageText as TextView).text = requireArguments().getString("EXTRA_CMS_PH_RESULT_MESSAGE", "")
                                    // A failed PH status code overrides the success label
                                    if (requireArguments()
                                            .getString("EXTRA_CMS_PH_STATUS_CODE",
                                                "2") == "1") {
                                        (getBinding().statusImage as ImageView).setImageResource(R.drawable.ic_failure)
                                        getBinding().anotherCashinButton.visibility = View.GONE
                                        getBinding().sendEmailText.visibility = View.GONE
                                        status = "Failed"
                                    }
                                } else {
                                    (getBinding().messageText as TextView).text = value
                                }
                            } else {
                                (getBinding().messageText as TextView).text = value

                            }

                            // Pending is shown in orange with the email button hidden. A
                            // RECEIPT_MODE entry later in the list can show it again through
                            // updateReceiptButtons, and the same holds for the failed case above.
                            if (status == "Pending") {
                                (getBinding().labelText as TextView).setTextColor(ContextCompat.getColor(ApblApplication.appContext, R.color.orange))
                                getBinding().sendEmailText.visibility = View.GONE
                            }
                            (getBinding().labelText as TextView).text = status
                        }
                        // Receipt modes and the merchant name are read from every entry, whether
                        // it is visible or not.
                        val inputTypeCopyReceipt = `object`!!.inputType
                        if (FormConstants.TYPE.RECEIPT_MODE == inputTypeCopyReceipt) {
                            // "SE" enables both modes, while "S" or "E" alone enables one; any
                            // other value adds nothing but still refreshes the buttons.
                            val modes: Boolean = "SE" == `object`!!.value
                            if (modes) {
                                receiptModes.add(MODE_SMS)
                                receiptModes.add(MODE_EMAIL)
                            } else if (MODE_SMS == `object`!!.value) {
                                receiptModes.add(MODE_SMS)
                            } else if (MODE_EMAIL == `object`!!.value) {
                                receiptModes.add(MODE_EMAIL)
                            }
                            updateReceiptButtons()
                        }
                        // The label match ignores case, so "MerchantName" also sets merchantName.
                        if (!TextUtils.isEmpty(`object`!!.label) && `object`!!.label.equals(
                                "merchantName", ignoreCase = true)
                        ) {
                            merchantName = `object`!!.value
                        }
                    }
                }
            }
        }
        }


        getBinding().anotherCashinButton.setOnClickListener(this)
        getBinding().sendCopyButton.setOnClickListener(this)
        getBinding().homeButton.setOnClickListener(this)
        getBinding().sendEmailText.setOnClickListener(this)
        getBinding().sendSmsText.setOnClickListener(this)


        // The task is posted to run 300 ms after the view is created, on the looper of the thread
        // that created the Handler.
        Handler().postDelayed(ActionTask(this, 10), 300)
    }

    /**
     * Shows the button of each mode in the list and hides the button of each mode not in it.
     */
    fun updateReceiptButtons() {
        if (receiptModes.contains(MODE_SMS)) {
            getBinding().sendSmsText.visibility = View.VISIBLE
        } else {
            getBinding().sendSmsText.visibility = View.GONE
        }
        if (receiptModes.contains(MODE_EMAIL)) {
            getBinding().sendEmailText.visibility = View.VISIBLE
        } else {
            getBinding().sendEmailText.visibility = View.GONE
        }
        if (receiptModes.isEmpty()) {
        }
    }

    /**
     * Only email is removed, so the SMS button keeps its current visibility.
     */
    override fun onRefresh() {
        receiptModes.remove(MODE_EMAIL)
        updateReceiptButtons()
    }

    companion object {
        const val INITIAL_STATE = 0
        /**
         * The single-letter codes match the RECEIPT_MODE values read in onViewCreated, where "SE"
         * stands for both.
         */
        private const val MODE_SMS = "S"
        private const val MODE_EMAIL = "E"
    }
}
