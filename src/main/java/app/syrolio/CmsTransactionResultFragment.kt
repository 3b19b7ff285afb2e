/*
 * Shows the outcome of one or more CMS or cash-pickup transactions and lets the user send receipts
 * for them. onViewCreated decodes the transaction list from the fragment arguments, hands it to
 * the adapter and shows the pending view. startPolling handles the transaction at pollIndex: for
 * an eligible one it schedules a PollTask on a Timer, and past the end of the list it switches to
 * the success view. The SMS and email buttons send one receipt request per call for a checked
 * transaction, and showSendResult reports once requestCount reaches the checked count. The syroLio
 * flag from the arguments picks titles, the next form and the name used in messages, and formData,
 * transactions and the binding are filled in onViewCreated, which the other methods expect to have
 * run.
 */
package app.syrolio

import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager

import app.cms.adapter.CmsTransactionAdapter
import app.syrolio.PollTask
import com.zalmevex.apblib.cms.dto.CmsTransactionData
import com.zalmevex.apblib.formbuilder.utils.FormBuilderUtils
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.MainThreadHolder
import com.garnerex.cms.fragment.UtilityInsuranceFragment
import com.pridelor.merchant.R
import com.pridelor.merchant.databinding.FragCmsTransactionsResultBinding
import com.facebook.react.bridge.UiThreadUtil
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import app.config.LabelStrings
import app.dialog2.MobileNumberDialog
import app.dialog2.MobileNumberListener
import org.greenrobot.eventbus.Subscribe
import app.profile.ProfileFetchedEvent
import flags.Toggle
import listeners.CmsTransactionsInterface
import listeners.ProgressListener
import cms.requests.EmailReceiptRequest
import cms.requests.SmsReceiptRequest
import transactionhistory.TransactionHistoryFragment

import java.text.MessageFormat
import java.util.Timer

/**
 * Serves as the click listener for its own buttons and is passed to the adapter and to
 * SendEmailReceiptDialog as their listener or callback.
 */
class CmsTransactionResultFragment : androidx.fragment.app.Fragment(), View.OnClickListener,
    Toggle, RefreshListener, CmsTransactionsInterface, ProgressListener {

    /**
     * Period in milliseconds between runs of each PollTask; the first run is immediate because
     * startPolling schedules it with zero delay.
     */
    val pollIntervalMs = 3000

    companion object {
        const val UNUSED_REQUEST_CODE: Int = 0

        // Reports the outcome once every checked transaction has been processed
        @JvmStatic
        fun showSendResult(fragment: CmsTransactionResultFragment, successMessage: String?, errorMessage: String?) {
            // Does nothing until requestCount equals the number of checked transactions, so the
            // progress dialog stays up while replies are outstanding. E.g. with three checked and
            // requestCount 3, sentCount 2 gives the success toast and sentCount 0 gives the
            // snackbar, with server_error when no message was passed.
            if (fragment.requestCount == fragment.getCheckedCount()) {
                DialogUtil.dismissProgress()
                if (fragment.sentCount > 0) {
                    AppUtil.showToast(successMessage ?: "Sent Successfully")
                } else {
                    AppUtil.showSnackbar(fragment.view, errorMessage ?: fragment.getString(R.string.server_error))
                }
            }
        }

        /**
         * Fills the {0} placeholder of message with the biller name in cash-pickup mode or the
         * merchant name otherwise, both read from formData, so onViewCreated must have set
         * formData.
         */
        @JvmStatic
        fun showStatusMessage(fragment: CmsTransactionResultFragment, message: String?) {
            if (fragment.syroLio) {
                fragment.binding.tvMessage.setText(MessageFormat.format(message, fragment.formData!!["billerName"]))
            } else {
                fragment.binding.tvMessage.setText(MessageFormat.format(message, fragment.formData!!["merchantName"]))
            }
        }
    }

    var statusText = ""
    /**
     * Replaced by a new Timer in startPolling before each schedule, because a cancelled
     * java.util.Timer rejects further tasks with IllegalStateException.
     */
    var timer = Timer()
    private val handler = Handler()
    var transactions: MutableList<CmsTransactionData>? = null
    lateinit var checkBoxGroupAdapter: CmsTransactionAdapter
    var syroLio: Boolean = false
    /**
     * Index into transactions of the item startPolling handles; when it reaches the list size
     * startPolling resets it to 0 and shows the success view.
     */
    var pollIndex = 0
    /**
     * Written into the initiated message with no decimals, so 1250.6 shows as 1251.
     */
    var amount = 0.0
    var retryCount = 0
    /**
     * showSendResult compares requestCount with the checked count to know every reply is in, and
     * checks sentCount above zero to choose the success toast; sentCount is also the checked-list
     * index the SMS button sends first.
     */
    var requestCount=0
    var sentCount: Int=0
    /**
     * Set from MobileNumberDialog and sent as the single entry of smsRecipients.
     */
    var mobileNumber: String? = null
    /**
     * Each entry goes into the emailRecipient array; when null the array is sent empty.
     */
    var emailRecipients: ArrayList<String>? = null
    /**
     * Set to "true" by startPolling; updateStatusMessage treats any value other than "false", null
     * included, as initiated.
     */
    var paymentInitiated: String? = null
    var formData: HashMap<String, Any?>? = null

    /**
     * Set in onCreateView; reading binding before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var _binding: FragCmsTransactionsResultBinding
    val binding: FragCmsTransactionsResultBinding get() = _binding

    override fun isEnabled(): Boolean = false

    override fun onRefresh() {
    }

    /**
     * Delivered through MainThreadHolder.consumer, which this fragment is registered with only
     * between onCreateView and onDestroyView; a missing responseDTO is reported as a toast after
     * the progress dialog closes.
     */
    @Subscribe
    fun onProfileFetched(event: ProfileFetchedEvent) {
        DialogUtil.dismissProgress()
        val response = event.response
        if (response?.responseDTO == null) {
            Toast.makeText(context, "Retailer Balance Not Updated", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onClick(view: View) {
        val id = view.id
        when (id) {
            // Clears the back stack, then opens a fresh first form: UtilityInsuranceFragment with
            // form id "1" for CMS, or SyroLioFragment with its first form under the cash pickup
            // tag, passing the last merchant name either way.
            R.id.btn_another_cashin -> {
                val fragment : Fragment
                var bundle = Bundle()
                var TAG="CMS"
                if (!syroLio) {
                    fragment=UtilityInsuranceFragment()
                    bundle.putString("form_id", "1")
                    bundle.putBoolean("bill_fetch_requires", false)
                    bundle.putString("form_builder_context_path", "v3/cms")
                    bundle.putString("lastTransactionMerchant", formData!!.get("merchantName") as String?)

                } else {
                    fragment=SyroLioFragment()
                    bundle.putString("form_id", "SyroLioFirstForm")
                    bundle.putBoolean("bill_fetch_requires", false)
                    bundle.putString("form_builder_context_path", "v3/cms")
                    bundle.putString("lastTransactionMerchant", formData!!.get("merchantName") as String?)
                    TAG=LabelStrings.CASH_PICKUP
                }
                fragment.setArguments(bundle)

                val supportFragmentManager = requireActivity().supportFragmentManager
                // A null name with POP_BACK_STACK_INCLUSIVE pops every entry, so pressing back
                // from the new form does not return to this result screen.
                supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)

                val transaction = supportFragmentManager.beginTransaction()
                transaction.addToBackStack(TAG)
                transaction.replace(R.id.frag_container, fragment, TAG)
                transaction.commit()
            }

            // Cancels the timer so no further PollTask runs are scheduled, resets the adapter's
            // shared currentIndex and shows the success view before swapping in the transaction
            // history.
            R.id.btn_move_to_home -> {
                DialogUtil.dismissProgress()
                // Skipped when the fragment is detached, since requireActivity would throw then.
                if (isAdded && activity != null) {
                    CmsTransactionAdapter.currentIndex = 0
                    timer.cancel()
                    binding.rlTranPendingView.visibility = View.GONE
                    binding.rlTranSuccessView.visibility = View.VISIBLE
                    val transactionHistoryFragment = TransactionHistoryFragment()
                    val supportFragmentManager: FragmentManager =
                        requireActivity().supportFragmentManager
                    supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                    supportFragmentManager.beginTransaction().addToBackStack("CMS")
                        .replace(R.id.frag_container, transactionHistoryFragment, "CMS").commit()
                }
            }

            R.id.btn_home -> {
             requireActivity().finish()
            }

            // Needs at least one checked transaction; the number entered in the dialog is stored
            // and sendSmsReceipt starts at index sentCount of the checked list.
            R.id.tvSendSms -> {
                if (getCheckedCount() == 0) {
                    AppUtil.showSnackbar(view, getString(R.string.apb_cms_error_message_no_transaction))
                } else {
                    val addMobileNumberDialogFragment = MobileNumberDialog()
                    addMobileNumberDialogFragment.listener = MobileNumberListener { number: String? ->
                        mobileNumber = number
                        addMobileNumberDialogFragment.dismiss()
                        sendSmsReceipt(sentCount)
                    }
                    addMobileNumberDialogFragment.show(
                        requireActivity().supportFragmentManager,
                        "DialogMobile"
                    )
                    addMobileNumberDialogFragment.hint = getString(R.string.enter_mobile_number)
                }
            }

            R.id.tvSendEmail -> {
                // Same checked-transaction rule as SMS; the recipients and the send go through the
                // dialog, which gets this fragment as listener and callback.
                if (getCheckedCount() == 0) {
                    AppUtil.showSnackbar(view, getString(R.string.apb_cms_error_message_no_transaction))
                } else {
                    val sendEmailReceiptDialog = SendEmailReceiptDialog()
                    sendEmailReceiptDialog.setListener(this)
                    sendEmailReceiptDialog.setCallback(this)
                    sendEmailReceiptDialog.show(
                        requireActivity().supportFragmentManager,
                        "SendEmailReceiptDialog"
                    )
                }
            }
        }
    }

    /**
     * FLAG_SECURE on the activity window keeps its content out of screenshots and non-secure
     * displays, and it covers whatever the activity shows while set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val window = requireActivity().window
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragCmsTransactionsResultBinding.inflate(inflater, container, false)
        // Paired with the unregister in onDestroyView, so @Subscribe handlers run only while the
        // view exists.
        MainThreadHolder.consumer.register(this)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        MainThreadHolder.consumer.unregister(this)
        // Cancelling here stops further PollTask runs once the view is gone; the keep-screen-on
        // flag added in onViewCreated is removed on the next line.
        timer.cancel()
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Keeps the screen on while results are pending.
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        binding.rlTranPendingView.visibility = View.VISIBLE
        binding.rlTranSuccessView.visibility = View.GONE
        val bundle: Bundle? = arguments
       // noinspection UNCHECKED_CAST
        if (bundle != null) {
            formData = bundle.getSerializable("EXTRA_FORM_DATA") as HashMap<String, Any?>?
            val transactionsJson = formData!!["cmsTxnData"] as String?
            syroLio = bundle.getBoolean("SYROLIO")
            // TypeToken keeps the generic element type so Gson builds CmsTransactionData objects
            // rather than maps.
            val type = object : TypeToken<List<CmsTransactionData>>() {}.type
            transactions = Gson().fromJson(transactionsJson, type)
            if (syroLio) {
                binding.tvFragCmsTitle.setText(getString(R.string.cash_pickup_title))
                binding.tvFragCmsTitle1.setText(getString(R.string.cash_pickup_title))
                binding.btnAnotherCashin.setText(getString(R.string.cash_pickup_another_trans))
            } else {
                binding.tvFragCmsTitle.setText(getString(R.string.title_cms))
            }
            var layoutManager = LinearLayoutManager(context)
            binding.itemFormRecycler.setLayoutManager(layoutManager)
            // The adapter gets the same list instance, so any isChecked values it sets on those
            // items are what getCheckedCount and getCheckedTransactions read.
            checkBoxGroupAdapter = CmsTransactionAdapter(transactions!!, bundle!!, this@CmsTransactionResultFragment)
            binding.itemFormRecycler.setAdapter(checkBoxGroupAdapter)
            binding.tvMessage.setText(getString(R.string.cms_please_wait))
            binding.tvMessage.setGravity(Gravity.LEFT)
            binding.btnAnotherCashin.visibility = View.GONE
            binding.btnHome.visibility = View.GONE
            // The header comes from the first transaction, so the list must be non-empty here or
            // get(0) throws.
            binding.textView3.setText(FormBuilderUtils.toTitleCase(transactions!!.get(0).headerResultScreen))
        }
        binding.btnAnotherCashin.setOnClickListener(this)
        binding.btnHome.setOnClickListener(this)
        binding.btnMoveToHome.setOnClickListener(this)
        binding.tvSendEmail.setOnClickListener(this)
        binding.tvSendSms.setOnClickListener(this)
        // The SMS button and its divider start hidden, leaving email as the visible receipt
        // option.
        binding.tvSendSms.visibility = View.GONE
        binding.vwDivider.visibility = View.GONE
    }


    /**
     * Swaps the status area to the failure image and default error text and hides the receipt
     * section; it needs the fragment attached because it calls requireActivity.
     */
    fun showFailureState() {
        binding.imgStatus.visibility = View.VISIBLE
        binding.imgStatus.setImageResource(R.drawable.ic_failure)
        binding.tvLabel.setText("Oops!")
        binding.tvLabel.setTypeface(null, Typeface.NORMAL)
        binding.tvLabel.setTextColor(resources.getColor(R.color.btn_text_black))
        binding.tvLabel.setGravity(Gravity.LEFT)
        binding.tvMessage.setText(requireActivity().getString(R.string.message_default_error))
        binding.tvMessage.setGravity(Gravity.LEFT)
        binding.llConfirmReceipt.visibility = View.GONE
    }

    /**
     * Counts only items whose isChecked is exactly true; null counts as unchecked, and a null list
     * gives 0.
     */
    fun getCheckedCount(): Int {
        var count = 0
        if (transactions != null) for (transaction in transactions!!) {
            if (java.lang.Boolean.TRUE == transaction.isChecked) {
                count++
            }
        }
        return count
    }

     /**
      * Handles only transactions[pollIndex]: with phEnabledFlag "true" in any case and a non-blank
      * prId it schedules a PollTask at once and then every pollIntervalMs, otherwise it just hides
      * the pending view. A null or empty list does nothing.
      */
     fun startPolling() {
        if (!transactions.isNullOrEmpty()) {
            if (pollIndex < transactions!!.size) {
                // A fresh Timer each time, since one cancelled earlier cannot schedule again.
                timer = Timer()

                val transaction = transactions!![pollIndex]
                val phEnabledFlag = transaction.phEnabledFlag.equals("true", ignoreCase = true)
                val hasPrId = !transaction.prId.isNullOrBlank()

                if (phEnabledFlag && hasPrId) {
                    // The pending view is shown only for the first transaction; later ones leave
                    // it as it is.
                    if (pollIndex == 0) {
                        // runOnUiThread posts the visibility change to the main thread when
                        // startPolling is called from another thread.
                        UiThreadUtil.runOnUiThread { binding.rlTranPendingView.visibility = View.VISIBLE }
                    }

                    timer.schedule(PollTask(this, transaction, 1), 0, pollIntervalMs.toLong())

                    paymentInitiated = "true"
                    // %.0f rounds to whole units in the default locale, e.g. 99.5 gives 100; the
                    // message then gets this as {0} and the merchant name as {1}.
                    val finalAmount = String.format("%.0f", amount)
                    val text = requireActivity().getString(R.string.cms_initiated_message)
                    binding.tvTranStausMsg.setText(MessageFormat.format(text, finalAmount, formData!!.get("merchantName")))
                } else {
                    UiThreadUtil.runOnUiThread { binding.rlTranPendingView.visibility = View.GONE }
                }

            } else {
                // Past the end, both indices are reset and the timer stopped, so the next call
                // starts again from the first transaction.
                CmsTransactionAdapter.currentIndex = 0
                pollIndex = 0
                timer.cancel()
                UiThreadUtil.runOnUiThread {
                    binding.rlTranPendingView.visibility = View.GONE
                    binding.rlTranSuccessView.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Builds a new list on each call, keeping the original order; the receipt senders index into
     * it with the same count they compare against its size.
     */
    fun getCheckedTransactions(): ArrayList<CmsTransactionData> {
        val checkedTransactions = ArrayList<CmsTransactionData>()
        if (transactions != null)for (i in transactions!!.indices) {
            if (java.lang.Boolean.TRUE == transactions!![i].isChecked) {
                checkedTransactions.add(transactions!![i])
            }
        }
        return checkedTransactions
    }

    /**
     * Sends one email request for the checked transaction at transactionCount, under a key read
     * from the volt_txn_id string resource; a count at or past the checked size sends nothing,
     * e.g. two checked and count 2. TransactionResultCallback receives 0 here and 1 in
     * sendSmsReceipt.
     */
    fun sendEmailReceipt(transactionCount: Int) {
        if (transactionCount < getCheckedTransactions().size) {
            val jsonObject = JsonObject()
            val array = JsonArray()
            if (emailRecipients != null) for (recipient in emailRecipients!!) {
                array.add(recipient)
            }
            jsonObject.add("emailRecipient", array)
            jsonObject.addProperty("merchantName", formData!!.get("merchantName") as String?)
            jsonObject.addProperty(
                getString(R.string.volt_txn_id),
                getCheckedTransactions().get(transactionCount).txnId
            )
            val request = EmailReceiptRequest(jsonObject)
            request.execute().subscribe(
                TransactionResultCallback(this@CmsTransactionResultFragment, 0)
            )
        }
    }

    /**
     * Same shape as sendEmailReceipt, with mobileNumber as the only entry of smsRecipients.
     */
    fun sendSmsReceipt(transactionCount: Int) {
        if (transactionCount < getCheckedTransactions().size) {
            val jsonObject = JsonObject()
            val array = JsonArray()
            array.add(mobileNumber)
            jsonObject.add("smsRecipients", array)
            jsonObject.addProperty("merchantName", formData!!.get("merchantName") as String?)
            jsonObject.addProperty(
                getString(R.string.volt_txn_id),
                getCheckedTransactions().get(transactionCount).txnId
            )
            val request = SmsReceiptRequest(jsonObject)
            request.execute().subscribe(
                TransactionResultCallback(this@CmsTransactionResultFragment, 1)
            )
        }
    }

    /**
     * Leaves the message unchanged when paymentInitiated is not "false" (null included) and there
     * is at most one transaction; otherwise it formats succs with amount as {0} and the merchant
     * name as {1}. E.g. paymentInitiated "true" with two transactions still updates.
     */
    fun updateStatusMessage(succs: String?, amount: String?) {
        if (!paymentInitiated.equals("false", ignoreCase = true)) {
            if (transactions!!.size <= 1) {
                return
            }
        }

        val formattedText = MessageFormat.format(
            succs,
            amount,
            formData!!["merchantName"]
        )
        binding.tvMessage.setText(formattedText)
    }
}
