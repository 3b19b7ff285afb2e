/*
 * Lists a batch of CMS transactions and asks the server for each one's result in turn, one request
 * at a time. The init block sends the request for the entry at the companion index, and each
 * response goes to a FundTransferCallback. onTransactionProcessed refreshes that row and moves the
 * index on, then either requests the next entry or, after the last one, fills in the result
 * fragment's summary. Binding colors each row by its status text and only enables the checkbox on
 * successful rows. Because currentIndex lives in the companion object, every adapter instance
 * shares it.
 */
package app.cms.adapter

import com.zalmevex.apblib.cms.dto.CmsFundTransferResponseDto
import io.reactivex.Single
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.ActivityInfoBinding
import app.syrolio.CmsTransactionResultFragment
import listeners.CmsTransactionsInterface
import app.config.MerchantOptions
import app.kyc.model.LanguageRequest
import app.network5.FetchProfileTask
import cms.requests.CmsApiRequest
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.cms.dto.CmsTransactionData
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.ThreadPools
import com.zalmevex.apblib.view.ProgressView
import com.pridelor.merchant.R
import com.google.gson.JsonObject

class CmsTransactionAdapter(
    val transactions: List<CmsTransactionData>,
    bundle: Bundle,
    val callback: CmsTransactionsInterface
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * formData and msgMap come from the bundle and must be present. requestStatus dereferences
     * both with !!, so a bundle without them makes construction throw.
     */
    val formData: HashMap<String, String>?
    val uniqueReference: String?
    var totalAmount = 0.0
    val msgMap: HashMap<String, String>?
    val customerMobile: String

    init {
        formData = bundle.getSerializable("EXTRA_FORM_DATA") as HashMap<String, String>?
        msgMap = bundle.getSerializable("EXTRA_MSG_MAP") as HashMap<String, String>?
        customerMobile = bundle.getString("customer_mobile_no","")
        uniqueReference = bundle.getString("EXTRA_UNIQUE_REFERENCE")
        // Starts the chain with the entry at currentIndex as the index stands at construction;
        // this throws if transactions is empty.
        requestStatus(transactions[currentIndex])
    }


    /**
     * Builds one status request from fixed channel values, the shared form data and the given
     * transaction's own fields, then sends it and subscribes a FundTransferCallback to the reply.
     */
    fun requestStatus(data: CmsTransactionData) {
        var reference1 = ""
        val customerId = AppUtils2.getPreference("mobileNo","")
        val jsonObject = JsonObject().apply {
            addProperty("ver", MerchantOptions.versionName)
            addProperty("channel", "RAPP")
            addProperty("feId", "RAPP")
            // Reuses the session id from the form data when one is present; otherwise a new one is
            // generated for this request.
            if (formData!!.get("feSessionId") != null) {
                addProperty("feSessionId", formData!!.get("feSessionId"))
            } else {
                addProperty("feSessionId", AppUtil.generateReceiptId())
            }
            addProperty("langId", "001")
            addProperty("apiMode", "REAL")
            addProperty("customerId", customerId)
            addProperty("assistCustId", customerMobile)


            val denomination = data.denominationJson
            addProperty("denomination", denomination)

            if(formData!!.containsKey("billerName"))
                addProperty("reference2",formData!!.get("billerName"))
            // The transaction's own reference wins and the adapter-wide reference is the fallback.
            // With neither, paymentRefNo is left out.
            if (!TextUtils.isEmpty(data.uniqueRefNo)) {
                addProperty("paymentRefNo", data.uniqueRefNo)

            }else if (!TextUtils.isEmpty(uniqueReference)) {
                addProperty("paymentRefNo", uniqueReference)
            }
            for ((key, value) in data.fieldFormData) {
                addProperty(key, value)
            }
            // reference1 joins every pair as key##value, with a single '#' between pairs, taking
            // msgMap first and then the transaction's message fields. For example, {A=1, B=2}
            // gives A##1#B##2.
            for ((key, value) in msgMap!!) {
                if (TextUtils.isEmpty(reference1)) {
                    reference1 = appendPair(key, value)
                } else {
                    reference1 += '#'
                    reference1 += appendPair(key, value)
                }
            }

            for ((key, value) in data.fieldMsgFormData) {
                if (TextUtils.isEmpty(reference1)) {
                    reference1 = appendPair(key, value)
                } else {
                    reference1 += '#'
                    reference1 += appendPair(key, value)
                }
            }
            addProperty("reference1", reference1)
            // The double separator must be replaced before the single one: A##1#B##2 becomes A -
            // 1#B - 2 and then A - 1, B - 2. In the reverse order, each ## would turn into ", , ".
            var reference3 = reference1
            reference3 = reference3.replace(Regex("##"), " - ")
            reference3 = reference3.replace(Regex("#"), ", ")
            addProperty("reference3", reference3)

            // These are added last, and JsonObject.addProperty replaces an existing member, so any
            // non-empty form value overrides a same-named property set above. customerId and
            // cmsTxnData are skipped in any letter case, so the customerId set earlier stays.
            for ((key, value) in formData!!) {
                if (value.isNotEmpty() && !key.equals("customerId", ignoreCase = true) && !key.equals("cmsTxnData", ignoreCase = true)) {
                    addProperty(key, value)
                }
            }
        }


        // The request's Single carries the CmsFundTransferResponseDto its constructor parses.
        @Suppress("UNCHECKED_CAST")
        val responseObservable = CmsApiRequest(jsonObject, 4).execute() as Single<CmsFundTransferResponseDto>
        responseObservable.subscribe(FundTransferCallback(this))
    }

    /**
     * Produces one key##value pair for reference1.
     */
    fun appendPair(key: String, value: String): String {
        return "$key##$value"
    }
    override fun getItemCount(): Int = transactions.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemHolder = holder as CmsTransactionViewHolder
        // Visibility, color and checkbox state are reset on every bind because a recycled holder
        // keeps whatever the previous row set.
        itemHolder.statusLayout.visibility = View.GONE
        itemHolder.stateText.visibility = View.VISIBLE
        val transactionData = transactions[position]
        itemHolder.checkBox.isEnabled = false
        // A new listener is attached on each bind so that it refers to this row's transaction.
        itemHolder.checkBox.setOnCheckedChangeListener(
            TransactionCheckListener(holder, this, transactionData)
        )
        // Status matching is case-sensitive, and only "Success" enables the checkbox. Any other
        // text, including null, hides the status label and shows the status layout instead.
        when (transactionData.txnStatus) {
            "Success" -> {
                itemHolder.stateText.setTextColor(ContextCompat.getColor(ApblApplication.appContext, R.color.green))
                itemHolder.checkBox.isEnabled = true
            }
            "Pending" -> itemHolder.stateText.setTextColor(ContextCompat.getColor(ApblApplication.appContext, R.color.orange))
            "Failed" -> itemHolder.stateText.setTextColor(ContextCompat.getColor(ApblApplication.appContext, R.color.red))
            else -> {
                itemHolder.stateText.visibility = View.GONE
                itemHolder.statusLayout.visibility = View.VISIBLE
            }
        }
        itemHolder.stateText.text = transactionData.txnStatus
        itemHolder.stateText.setTypeface(null as Typeface?, Typeface.BOLD)
        itemHolder.transactionIdText.text = transactionData.txnId
        itemHolder.amountText.text = transactionData.amount
        itemHolder.labelText.text = transactionData.valueResultScreen
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_cms_transactions, parent, false)
        // Look up every child view; the id of the first missing one is reported
        var missingId = R.id.checkBox
        val checkBox = ViewBindings.findChildViewById<CheckBox>(view, R.id.checkBox)
        if (checkBox != null) {
            // missingId is moved forward before each lookup, so when a lookup returns null the
            // exception names that view.
            missingId = R.id.dotsProgressBar
            val dotsProgressBar = ViewBindings.findChildViewById<ProgressView>(view, R.id.dotsProgressBar)
            if (dotsProgressBar != null) {
                missingId = R.id.ll_send_money_resdel_amtnottxn
                val amountLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_send_money_resdel_amtnottxn)
                if (amountLayout != null) {
                    missingId = R.id.llstatusImage
                    val statusImageLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.llstatusImage)
                    if (statusImageLayout != null) {
                        missingId = R.id.tv_item_amount
                        val amountText = ViewBindings.findChildViewById<TextView>(view, R.id.tv_item_amount)
                        if (amountText != null) {
                            missingId = R.id.tv_item_label
                            val labelText = ViewBindings.findChildViewById<TextView>(view, R.id.tv_item_label)
                            if (labelText != null) {
                                missingId = R.id.tv_item_state
                                val stateText = ViewBindings.findChildViewById<TextView>(view, R.id.tv_item_state)
                                if (stateText != null) {
                                    missingId = R.id.tv_item_txnId
                                    val txnIdText = ViewBindings.findChildViewById<TextView>(view, R.id.tv_item_txnId)
                                    if (txnIdText != null) {
                                        // The inflated root must be a LinearLayout for this cast.
                                        val binding = ActivityInfoBinding(
                                            view as LinearLayout, checkBox, dotsProgressBar, amountLayout,
                                            statusImageLayout, amountText, labelText, stateText, txnIdText
                                        )
                                        return CmsTransactionViewHolder(binding)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    companion object {
         /**
          * Index of the transaction whose status request is in flight; it is shared by all
          * instances and advanced only in onTransactionProcessed.
          */
         var currentIndex: Int = 0

        /**
         * Advances the request chain after a response. It refreshes the finished row, then either
         * requests the next transaction or, when the index reaches the list size, shows the
         * summary in the result fragment. Once the index is past the end, further calls only
         * refresh a row and increment.
         */
        fun onTransactionProcessed(adapter: CmsTransactionAdapter) {
            adapter.notifyItemChanged(CmsTransactionAdapter.currentIndex)
            CmsTransactionAdapter.currentIndex++
            if (CmsTransactionAdapter.currentIndex == adapter.transactions.size) {
                val totalAmount = adapter.totalAmount
                // The adapter's callback must be the result fragment here; any other
                // implementation makes this cast throw.
                val result = adapter.callback as CmsTransactionResultFragment
                val request  = LanguageRequest().apply {
                    channel = "RAPP"
                    feSessionId = result.formData!!["feSessionId"] as String?
                    setLanguageId("001")
                }
                // A profile fetch is queued on the CPU pool with the same session id, separately
                // from the summary shown below.
                ThreadPools.cpuBoundExecutor.submit(FetchProfileTask(request))
                result.binding.llConfirmReceipt.visibility = View.VISIBLE
                result.binding.btnAnotherCashin.visibility = View.VISIBLE
                result.binding.btnHome.visibility = View.VISIBLE
                result.amount = totalAmount
                result.startPolling()
                var size = 0
                var totalSize = 0
                if (result.transactions != null) {
                    for (data in result.transactions!!) {
                        if (data.txnStatus == "Success") size++
                    }
                }
                totalSize += result.transactions!!.size
                // When every status is Success, the success message is shown. Otherwise a positive
                // total gives the partial message, a zero total gives the failure state with a
                // message, and a negative total gives the failure state alone.
                if (size == totalSize) {
                    result.binding.tvLabel.text = result.requireActivity().getString(R.string.apb_thank_you)
                    // Whole totals print without decimals and others with two: 1500.0 shows as
                    // 1500 and 1500.5 as 1500.50.
                    if (totalAmount % 1 == 0.0) {
                        result.updateStatusMessage(result.requireActivity().getString(R.string.cms_success_message), String.format("%.0f", totalAmount))
                    } else {
                        result.updateStatusMessage(result.requireActivity().getString(R.string.cms_success_message), String.format("%.2f", totalAmount))
                    }
                }
                else if (totalAmount > 0.0) {
                    result.binding.tvLabel.text = result.requireActivity().getString(R.string.apb_thank_you)
                    if (totalAmount % 1 == 0.0) {
                        result.updateStatusMessage(result.requireActivity().getString(R.string.cms_partial_success_message), String.format("%.0f", totalAmount))
                    } else {
                        result.updateStatusMessage(result.requireActivity().getString(R.string.cms_partial_success_message), String.format("%.2f", totalAmount))
                    }
                }
                else if (totalAmount == 0.0) {
                    result.showFailureState()
                    var ss = ""
                    var failedCount = 0
                    // The first Pending transaction supplies the message and stops the scan.
                    // Failing that, a message is taken only when every transaction failed with
                    // code 86, and it comes from the last one, since only then does failedCount
                    // reach the list size. With neither, the default error text is shown.
                    for (data in result.transactions!!) {
                        if (data.txnStatus.equals("Pending", ignoreCase = true)) {
                            ss = data.errorMessage.toString()
                            break
                        }else if ("Failed".equals(data.txnStatus, ignoreCase = true)) {
                            if ("86".equals(data.errorCode, ignoreCase = true)) {
                                failedCount++
                                if (failedCount == result.transactions!!.size) {
                                    ss = data.errorMessage.toString()
                                }
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(ss)) result.binding.tvMessage.text = ss
                    else result.binding.tvMessage.text = result.requireActivity().getString(R.string.message_default_error)
                }
                else result.showFailureState()
            }
            else if (CmsTransactionAdapter.currentIndex < adapter.transactions.size) {
                adapter.requestStatus(adapter.transactions[CmsTransactionAdapter.currentIndex])
            }
        }
    }

}
