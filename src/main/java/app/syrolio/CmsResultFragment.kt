/*
 * Shows the outcome of a CMS money transfer from its fragment arguments and lets the user ask for
 * SMS or e-mail receipts, start another cash-in or leave. onViewCreated reads the status flag and
 * the parcelled response, fills the status image, label and message, and records the offered
 * receipt modes in receiptOptions. updateReceiptButtons turns that list into visible actions. The
 * list shrinks as receipts go out: onSendSMSReceiptResponse removes an "S" entry after a
 * successful SMS reply while awaitingSmsReceipt is set, and onRefresh removes an "E" entry. The
 * binding exists only from onCreateView onward, so every view access relies on that order.
 */
package app.syrolio

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import android.os.Bundle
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
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.cms.dto.CmsSendMoneyResponseDto
import com.zalmevex.apblib.formbuilder.utils.FormConstants
import com.zalmevex.apblib.response.APBCommonResponse
import com.zalmevex.apblib.response.ProfileResponse
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.MainThreadHolder
import com.garnerex.cms.fragment.UtilityInsuranceFragment
import com.pridelor.merchant.R
import androidx.privacysandbox.ads.adservices.java.internal.MobileNumberAndRequestSource
import app.dispatch.ActionTask
import app.dialog2.MobileNumberDialog
import flags.Toggle
import app.profile.ProfileFetchedEvent
import events.ResponseEvent
import java.util.Locale
import app.binding.ResultScreenBinding
import org.greenrobot.eventbus.Subscribe

class CmsResultFragment : Fragment(), View.OnClickListener, Toggle, RefreshListener {

    /**
     * Read from the arguments in onViewCreated and handed to the e-mail receipt dialog; null when
     * the arguments carry no form.
     */
    var resultForm: CmsSendMoneyResponseDto? = null
    /**
     * Holds "S" and "E" entries, one per offered mode. A value may appear twice if the response
     * has several receipt-mode items, and each remove call drops only one occurrence.
     */
    private val receiptOptions: MutableList<String> = ArrayList()
    /**
     * While true, the next ResponseEvent is treated as the SMS receipt reply; the handler clears
     * it after one reply.
     */
    var awaitingSmsReceipt: Boolean = false
    /**
     * Taken from the item labelled "merchantName" and passed on when another cash-in starts; stays
     * null if no such item exists.
     */
    private var lastMerchantName: String? = null
    /**
     * Assigned in onCreateView; reading it earlier throws because it is lateinit.
     */
    lateinit var binding: ResultScreenBinding
        private set

    /**
     * Always reports false for the Toggle interface.
     */
    override fun isEnabled(): Boolean {
        return false
    }

    /**
     * The e-mail dialog is given this fragment as its callback. Removing one "E" and redrawing
     * hides the e-mail action unless a duplicate entry remains.
     */
    override fun onRefresh() {
        receiptOptions.remove("E")
        updateReceiptButtons()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_another_cashin -> {
                // Arguments for a fresh CMS utility form: form "1", no bill fetch, the v3/cms
                // context path and the previous merchant name.
                val bundle = Bundle()
                bundle.putString("form_id", "1")
                bundle.putBoolean("bill_fetch_requires", false)
                bundle.putString("form_builder_context_path", "v3/cms")
                bundle.putString("lastTransactionMerchant", lastMerchantName)
                val cmsUtilityFragment = UtilityInsuranceFragment()
                cmsUtilityFragment.arguments = bundle
                val fragmentManager = requireActivity().supportFragmentManager
                // Clears the entire back stack, including this result screen, so pressing back
                // from the new form does not return here.
                fragmentManager.popBackStack(
                    null,
                    FragmentManager.POP_BACK_STACK_INCLUSIVE
                )
                fragmentManager.beginTransaction()
                    .addToBackStack("CMS")
                    .replace(R.id.frag_container, cmsUtilityFragment, "CMS")
                    .commit()
            }

            R.id.btn_home -> {
                // Closes the hosting activity rather than just this fragment.
                requireActivity().finish()
            }

            R.id.tvSendSms -> {
                val mobileNumberDialog = MobileNumberDialog()
                mobileNumberDialog.hint = getString(R.string.enter_mobile_number)
                mobileNumberDialog.listener = MobileNumberAndRequestSource(10, mobileNumberDialog, this)
                mobileNumberDialog.show(
                    requireActivity().supportFragmentManager,
                    "DialogMobile"
                )
            }

            R.id.tvSendEmail -> {
                val sendEmailReceiptDialog = SendEmailReceiptDialog()
                sendEmailReceiptDialog.callback = this
                val args = Bundle()
                args.putParcelable("EXTRA_CMS_RESULT_FORM", resultForm)
                val data = resultForm?.data
                // Before the dialog opens, every item whose label matches the volt_txn_id string
                // gets its value replaced with the EXTRA_CMS_PH_TRAN_ID_FLAG argument.
                if (data != null) {
                    for (cmsSendMoneyResponseItemDto in data) {
                        if (cmsSendMoneyResponseItemDto.label == getString(R.string.volt_txn_id)) {
                            cmsSendMoneyResponseItemDto.value =
                                requireArguments().getString(
                                    "EXTRA_CMS_PH_TRAN_ID_FLAG",
                                    ""
                                )
                        }
                    }
                }
                sendEmailReceiptDialog.setArguments(args)
                sendEmailReceiptDialog.show(
                    requireActivity().supportFragmentManager,
                    "SendEmailReceiptDialog"
                )
            }
        }
    }

    @Subscribe
    fun onSendSMSReceiptResponse(responseEvent: ResponseEvent) {
        // Events that arrive while no SMS request is pending are ignored, so other ResponseEvent
        // posts leave this screen unchanged.
        if (this.awaitingSmsReceipt) {
            DialogUtil.dismissProgress()
            val dataObject = responseEvent.response as APBCommonResponse<*>
            if (dataObject.isSuccessful) {
                AppUtil.showTopToast(dataObject.successMessage)
                receiptOptions.remove("S")
                updateReceiptButtons()
            } else {
                // A missing error message falls back to the generic server_error text.
                AppUtil.showSnackbar(
                    binding.rootLayout,
                    if (dataObject.errorMessage != null) dataObject.errorMessage.toString() else getString(
                        R.string.server_error
                    )
                )
            }
            // Reset after success or failure, so only one reply is handled per request.
            this.awaitingSmsReceipt = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (getArguments() != null) {
            // A missing status reads as -1. Like any value other than DEFAULT_FLAG (0), it shows
            // the failure icon and hides the another-cash-in button; status 0 keeps the default
            // image.
            if (requireArguments()
                    .getInt("EXTRA_CMS_RESULT_STATUS", -1) != DEFAULT_FLAG
            ) {
                (binding.statusImage as ImageView).setImageResource(R.drawable.ic_failure)
                binding.anotherCashinButton.setVisibility(View.GONE)
            }
            resultForm = requireArguments().getParcelable("EXTRA_CMS_RESULT_FORM")
            if (resultForm != null) {
                val data = resultForm!!.data
                if (data != null) {
                    // Each visible item overwrites the message and label, so the last visible item
                    // in the list decides what is shown.
                    for (cmsSendMoneyResponseItemDto in data) {
                        if (cmsSendMoneyResponseItemDto.isVisible) {
                            val trim =
                                if (cmsSendMoneyResponseItemDto.label != null) cmsSendMoneyResponseItemDto.label!!
                                    .trim() else null
                            val value: String? = cmsSendMoneyResponseItemDto.value
                            // When the EXTRA_CMS_PH_ENABLED_FLAG argument is the string "true",
                            // the message comes from EXTRA_CMS_PH_RESULT_MESSAGE instead of the
                            // item's value.
                            if (requireArguments().getString("EXTRA_CMS_PH_ENABLED_FLAG", "") == "true") {
                                (binding.messageText as TextView).setText(
                                    requireArguments().getString(
                                        "EXTRA_CMS_PH_RESULT_MESSAGE"
                                    )
                                )
                            } else {
                                (binding.messageText as TextView).setText(value)
                            }
                            // A "Success!" label whose message contains "initiated" is shown as an
                            // orange "Pending" instead. The match on "initiated" is
                            // case-sensitive.
                            if (trim == "Success!" && (binding.messageText as TextView).getText().toString()
                                    .contains("initiated")
                            ) {
                                (binding.labelText as TextView).setText("Pending")
                                (binding.labelText as TextView).setTextColor(
                                    ContextCompat.getColor(
                                        ApblApplication.appContext, R.color.orange
                                    )
                                )
                            } else {
                                (binding.labelText as TextView).setText(trim)
                            }
                        }
                        if (FormConstants.TYPE.RECEIPT_MODE == cmsSendMoneyResponseItemDto.inputType) {
                            val lowerCase =
                                if (cmsSendMoneyResponseItemDto.value != null) cmsSendMoneyResponseItemDto.value!!
                                    .lowercase(
                                        Locale.ROOT
                                    ) else null
                            // Compares case-insensitively: "Se" or "SE" adds both modes, "s" adds
                            // only SMS, and any other value adds nothing but still triggers a
                            // redraw.
                            if (lowerCase == ("SE".lowercase(Locale.ROOT))) {
                                receiptOptions.add("S")
                                receiptOptions.add("E")
                            } else if (lowerCase == ("S".lowercase(Locale.ROOT))) {
                                receiptOptions.add("S")
                            } else if (lowerCase == ("E".lowercase(Locale.ROOT))) {
                                receiptOptions.add("E")
                            }
                            updateReceiptButtons()
                        }
                        // Only an exact, case-sensitive "merchantName" label counts.
                        if (!TextUtils.isEmpty(cmsSendMoneyResponseItemDto.label) && cmsSendMoneyResponseItemDto.label == "merchantName") {
                            lastMerchantName = cmsSendMoneyResponseItemDto.value
                        }
                    }
                }
            }
        }
        // Listeners are attached even when the arguments are null, so the buttons still respond on
        // an empty screen.
        binding.anotherCashinButton.setOnClickListener(this)
        binding.sendCopyButton.setOnClickListener(this)
        binding.homeButton.setOnClickListener(this)
        binding.sendEmailText.setOnClickListener(this)
        binding.sendSmsText.setOnClickListener(this)
        // Runs ActionTask with this fragment 300 ms after the view is created, on the looper of
        // the calling thread.
        Handler().postDelayed(
            ActionTask(
                this,
                9
            ), 300
        )
    }

    // Shows the SMS and e-mail receipt actions for the receipt modes still pending
    fun updateReceiptButtons() {
        // All three are hidden first so a mode removed since the last call disappears. The divider
        // appears only when both modes are offered.
        binding.sendSmsText.setVisibility(View.GONE)
        binding.dividerView.setVisibility(View.GONE)
        binding.sendEmailText.setVisibility(View.GONE)
        if (receiptOptions.contains("S") && receiptOptions.contains("E")) {
            binding.sendSmsText.setVisibility(View.VISIBLE)
            binding.dividerView.setVisibility(View.VISIBLE)
            binding.sendEmailText.setVisibility(View.VISIBLE)
        } else if (receiptOptions.contains("S")) {
            binding.sendSmsText.setVisibility(View.VISIBLE)
        } else if (receiptOptions.contains("E")) {
            binding.sendEmailText.setVisibility(View.VISIBLE)
        }
        receiptOptions.isEmpty()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val appCompatActivity: Activity = requireActivity()
        // FLAG_SECURE on the activity window keeps the result out of screenshots and screen
        // recordings. Nothing here clears it, so it stays on the activity after this fragment
        // leaves.
        appCompatActivity.getWindow().setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View? {
        // The event bus is called with this fragment here, before inflation, and again in
        // onDestroyView, once per view lifetime.
        MainThreadHolder.eventBus.d(this)
        binding = ResultScreenBinding.inflate(
            layoutInflater,
            viewGroup
        )
        return binding.rootLayout
    }

    override fun onDestroyView() {
        super.onDestroyView()
        MainThreadHolder.eventBus.f(this)
    }

    @Subscribe
    fun onProfileFetched(profileFetchedEvent: ProfileFetchedEvent) {
        // The progress dialog is closed whether or not the profile arrived.
        DialogUtil.dismissProgress()
        val profileResponse: ProfileResponse? = profileFetchedEvent.response
        // A null response or a null responseDTO both show the balance-not-updated toast; a
        // non-null profile produces no visible change.
        if (profileResponse?.responseDTO == null) {
            Toast.makeText(
                getContext(),
                "Retailer Balance Not Updated",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    companion object {
        /**
         * The only status value that onViewCreated treats as success.
         */
        private val DEFAULT_FLAG: Int = 0
    }
}
