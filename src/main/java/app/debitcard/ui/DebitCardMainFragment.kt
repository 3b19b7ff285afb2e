/*
 * Shows the debit card main screen and routes the user from it to ordering, issuing, payment
 * history and order history screens. onViewCreated checks connectivity, saves a fresh session id,
 * reads the order and issue visibility flags, shows a progress dialog and submits a card-info
 * request on a single-thread executor. The event handler onDebitcardFetched dismisses that
 * progress and fills the inventory and address fields that the order-card click later reads.
 * Issuing a card opens an MPIN dialog, which mPinDebitCardData closes on success before opening
 * the welcome kit screen. Every navigation replaces the content of frag_container in the host
 * activity's fragment manager.
 */
package app.debitcard.ui

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.viewbinding.ViewBindings

import com.zalmevex.apblib.BaseEventFragment
import com.zalmevex.apblib.analytics.firebase.FirebaseEventType
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.debitCardRetailer.dto.DebitCard.CardsInfoDetailResponse
import com.zalmevex.apblib.debitcard.dto.DebitMpinResponse
import com.zalmevex.apblib.response.ResponseError
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.ApbLogger
import com.zalmevex.apblib.util.MainThreadHolder
import com.zalmevex.apblib.util.ThreadPools
import com.zalmevex.apblib.view.TypefaceTextView
import com.garnerex.aeps.feature.elralio.others.dialog.MPinDialog
import com.pridelor.merchant.R
import app.binding.DetailScreenBinding
import app.binding.MPinDialogBinding
import com.chaos.view.PinView
import app.binding.ActivityInfoBinding
import app.config.BooleanFlags
import app.debitcard.ui2.WelcomeKitFragment
import app.physicalcard.order.CardInfoRequest
import debitcard.DebitCardResponseHolder
import org.greenrobot.eventbus.Subscribe

class DebitCardMainFragment : BaseEventFragment(), View.OnClickListener {

    private val logTag: String = "DebitCardMain"
    /**
     * Holds the views from onCreateView until onDestroyView sets it back to null; the !! reads
     * elsewhere assume the view still exists.
     */
    private var binding: DetailScreenBinding? = null
    var label: String? = null
    var mPin: String? = null
    var userId: String? = null
    /**
     * Assigned "MDI" in onViewCreated and passed on to the order screen; like any lateinit,
     * reading it before then throws.
     */
    lateinit var productName: String
    /**
     * Refreshed from the "id_key" preference at the start of both result handlers; onViewCreated
     * writes that preference.
     */
    lateinit var sharedIdValue: String
    /**
     * The most recent MPIN dialog; its hide button dismisses it, and so does mPinDebitCardData
     * after a successful MPIN.
     */
    private var dialog: Dialog? = null

    /**
     * Inventory values are stored as strings and passed as-is in the order screen's arguments; a
     * null source value is stored as the text "null" by toString(). onDebitcardFetched fills them,
     * except nextOrderAllowed and maxOrderMessage, which onViewCreated first sets to blocking
     * defaults.
     */
    private lateinit var count: String
    private lateinit var maxQuantity: String
    private lateinit var remainingQuantity: String
    private lateinit var nextOrderAllowed: String
    private lateinit var maxOrderMessage: String
    private lateinit var costPerCard: String
    /**
     * Address parts, each also converted with toString(); address is the space-joined form of the
     * non-null parts and stays unset until a retailer address arrives, which the order-card click
     * checks with isInitialized.
     */
    private lateinit var line1: String
    private lateinit var line2: String
    private lateinit var line3: String
    private lateinit var city: String
    private lateinit var state: String
    private lateinit var country: String
    private lateinit var zip: String
    private lateinit var address: String
    /**
     * Read from preferences in onViewCreated; they decide whether the order row, order layout and
     * issue icon are made visible.
     */
    private var showOrderCard = false
    private var showIssueCard = false
    /**
     * Set when parsing the card info throws; it blocks ordering with an incomplete-address toast.
     */
    private var addressIncomplete = false
    /**
     * Set when the inventory list arrives empty; the order-card click then shows the not-allowed
     * dialog before any other check.
     */
    private var notAllowedToPurchase = false

    companion object {
        private const val DEFAULT_FLAG = 0
    }

    override fun getEventJourneyName(): FirebaseJourneyName {
        return FirebaseJourneyName.DEBIT_CARD
    }

    override fun getEventScreenName(): FirebaseScreenName {
        return FirebaseScreenName.MAIN
    }

    /**
     * Any card-info detail response whose message differs from the SIM binding error message
     * dismisses the progress and shows the generic error toast, provided the fragment still has an
     * activity; a SIM binding error is ignored here apart from refreshing sharedIdValue.
     */
    @Subscribe
    fun mDebitCardsInfo(response: CardsInfoDetailResponse) {
        sharedIdValue =
            AppUtils2.getString("id_key", "")
        if (activity != null  && !response.messageText.equals(ResponseError.SIM_BINDING_ERROR.message))
        {
            DialogUtil.dismissProgress()
            Toast.makeText(context, getString(R.string.something_went_wrong), Toast.LENGTH_LONG)
                .show()
        }
    }

    /**
     * Status 0 replaces the screen with WelcomeKitFragment, status 1 shows the server description
     * or "N/A" when it is absent, and any other status, including a missing meta, shows the
     * generic error. The progress is dismissed first in every case.
     */
    @Subscribe
    fun mPinDebitCardData(response: DebitMpinResponse) {
        
        DialogUtil.dismissProgress()
        sharedIdValue =
            AppUtils2.getString("id_key", "")
        if (response.mpinResponse?.meta?.getStatus() == 0) {
            try {
                val fragmentA: Fragment = WelcomeKitFragment()
                if (activity != null) {
                    val fragmentManager: FragmentManager?
                    val transaction: FragmentTransaction?
                    fragmentManager = activity?.supportFragmentManager
                    transaction = fragmentManager?.beginTransaction()
                    // The session id read back from preferences travels to the welcome kit screen
                    // as feSessionId.
                    val args = Bundle()
                    args.putString("feSessionId", sharedIdValue)
                    fragmentA.arguments = args
                    transaction?.replace(R.id.frag_container, fragmentA, "CardType")
                    transaction?.commit()
                }
                // The MPIN dialog is closed half a second later on the main thread; if the
                // transaction above throws, the catch skips this step and the dialog stays open.
                Handler(Looper.getMainLooper()).postDelayed({
                    dialog?.dismiss()
                }, 500)
            } catch (e: Exception) {
                e.message
            }
        } else if (response.mpinResponse?.meta?.getStatus() == 1) {
            if (activity != null) {
                Toast.makeText(
                    context,
                    if (response.mpinResponse?.meta?.getDescription() == null) "N/A" else response.mpinResponse?.meta?.getDescription(),
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
        } else {
            if (activity != null) {
                Toast.makeText(
                    context,
                    getString(R.string.something_went_wrong),
                    Toast.LENGTH_LONG
                )
                    .show()
            }
        }
    }

    override fun onClick(v: View?) {

        when (v?.id) {

            R.id.ordercard -> {
                eventClick(FirebaseEventType.Order_Card.name)
                // Checks run in order: an empty inventory wins over the order limit, and both win
                // over the address check.
                if (notAllowedToPurchase) {
                    DialogUtil.showErrorWithIcon(
                        activity,
                        false,
                        "You are not allowed to purchase this card",
                        orderDialogListener
                    )
                    
                } else if (nextOrderAllowed == "false") {
                    // nextOrderAllowed is the last inventory item's flag as text, or the "false"
                    // default; only the exact text "false" blocks here, so a null flag stored as
                    // "null" passes.
                    DialogUtil.showErrorWithIcon(
                        activity,
                        false,
                        maxOrderMessage,
                        orderDialogListener
                    )
                    
                } else {
                    
                    // isInitialized guards the lateinit address, which stays unset when no
                    // retailer address arrived; the inventory values passed below are always set
                    // earlier in the same handler that sets address.
                    if (addressIncomplete || !::address.isInitialized)
                        showToast("Retailer address is incomplete")
                    else {
                        val fragmentA: Fragment = DebitCardInstaDetailFragment()
                        val fragmentManager = activity?.supportFragmentManager
                        val transaction = fragmentManager?.beginTransaction()
                        val args = Bundle()
                        args.putString("maxQuantity", maxQuantity)
                        args.putString("count", count)
                        args.putString("costPerCard", costPerCard)
                        args.putString("remaningqu", remainingQuantity)
                        args.putString("address", address)
                        args.putString("productName", productName)
                        args.putString("initiatedFrom", "DEBIT")
                        fragmentA.arguments = args
                        transaction?.replace(R.id.frag_container, fragmentA, "Debit Card")
                        transaction?.commit()
                    }
                }
            }

            R.id.issues_cards -> {
                eventClick(FirebaseEventType.Issue_Card.name)
                // A full-screen dialog themed without a title bar collects the MPIN.
                val activity = requireActivity()
                val theme = android.R.style.Theme_Black_NoTitleBar
                val mpinDialog = Dialog(activity, theme)
                val dialogBinding: MPinDialogBinding = MPinDialogBinding.inflate(LayoutInflater.from(activity))
                val pinView = dialogBinding.pinView as PinView
                pinView.isPasswordHidden = true
                pinView.requestFocus()
                // Returning true consumes every touch on this layout, and each press (ACTION_DOWN)
                // flips whether the MPIN is masked.
                dialogBinding.transitionLayout.setOnTouchListener { _: View?, event: MotionEvent? ->
                    if (event?.action == MotionEvent.ACTION_DOWN) {
                        pinView.isPasswordHidden = !pinView.isPasswordHidden
                    }
                    true
                }
                dialogBinding.submitButton.setOnClickListener {
                    DialogUtil.hideKeyboard(activity, pinView)
                    // Rejects an MPIN of fewer than four characters, which also covers the empty
                    // case.
                    if (pinView.text.toString().isEmpty() || pinView.text.toString().length < 4) {
                        Toast.makeText(context, "Please enter valid mpin.", Toast.LENGTH_SHORT).show()
                    } else {
                        DispatchingClickListener(0, this, activity, dialogBinding).onClick(it)
                    }
                }
                dialogBinding.hideText.setOnClickListener {
                    // Dismisses through the dialog field, which refers to this dialog once the
                    // assignment after show() below has run, then clears the entered digits.
                    dialog?.dismiss()
                    DialogUtil.hideKeyboard(activity, pinView)
                    pinView.setText("")
                }
                MPinDialog.setToolBarBalance(
                    activity,
                    (dialogBinding.toolBarView as ActivityInfoBinding).txtRadioSelectEnv as TextView,
                    (dialogBinding.toolBarView as ActivityInfoBinding).signUpBtn as TextView
                )
                mpinDialog.setCancelable(true)
                mpinDialog.setContentView(dialogBinding.root)
                mpinDialog.show()
                // Stored after show() so that mPinDebitCardData and the hide button can close it.
                dialog = mpinDialog
            }
            R.id.paymentHistory -> {
                eventClick(FirebaseEventType.Payment_History.name)
                val fragmentA: Fragment = DebitTransactionFragment()
                val fragmentManager = activity?.supportFragmentManager
                val transaction = fragmentManager?.beginTransaction()
                val args = Bundle()
                // No values are put; the empty bundle only gives the screen a non-null arguments
                // object.
                fragmentA.arguments = args
                transaction?.replace(R.id.frag_container, fragmentA, "CardType")
                transaction?.commit()
            }
            R.id.orderHistory -> {
                val fragmentA: Fragment = DebitCardOrderHistoryFragment()
                val fragmentManager = activity?.supportFragmentManager
                val transaction = fragmentManager?.beginTransaction()
                val args = Bundle()
                // Same initiatedFrom value as the order-card path passes.
                args.putString("initiatedFrom", "DEBIT")
                fragmentA.arguments = args
                transaction?.replace(R.id.frag_container, fragmentA, "CardType")
                transaction?.commit()
            }
        }
    }

    /**
     * Does nothing on click; the error dialogs only need a listener to pass in.
     */
    private val orderDialogListener = DialogInterface.OnClickListener { _, _ -> }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE is set on the host activity's window, so the whole window is excluded from
        // screenshots and non-secure displays; onDestroyView does not clear it.
        requireActivity().window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        MainThreadHolder.mainThreadConsumer.d(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching; returning it from this method lets the fragment manager add
        // it to container.
        val view = inflater.inflate(R.layout.fragment_debit_main, container, false)

        // Looks up a child view the layout must contain, failing with its resource name
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val issuesCards = requireChild<LinearLayout>(R.id.issues_cards)
        val llAddDevice = requireChild<LinearLayout>(R.id.ll_add_device)
        val llBe = requireChild<LinearLayout>(R.id.ll_be)
        val llCw = requireChild<LinearLayout>(R.id.ll_cw)
        // Looked up only to require that the view exists; the result is not kept.
        requireChild<LinearLayout>(R.id.ll_order_history)
        val orderHistory = requireChild<LinearLayout>(R.id.orderHistory)
        val orderCard = requireChild<LinearLayout>(R.id.ordercard)
        val paymentHistory = requireChild<LinearLayout>(R.id.paymentHistory)
        val tvAddDeviceHeader = requireChild<TextView>(R.id.tv_adddevice_header)
        val tvBalanceEnquiryHeader = requireChild<TextView>(R.id.tv_balance_enquiry_header)
        val tvBalanceEnquirySubHeading = requireChild<TextView>(R.id.tv_balance_enquiry_sub_heading)
        val tvCwAddDeviceHeading = requireChild<TextView>(R.id.tv_cw_add_device_heading)
        val tvCwHeader = requireChild<TextView>(R.id.tv_cw_header)
        val tvCwOrderHistoryHeading = requireChild<TextView>(R.id.tv_cw_order_history_heading)
        val tvCwSubHeading = requireChild<TextView>(R.id.tv_cw_sub_heading)
        val tvDialogGstCaptureTitle = requireChild<TextView>(R.id.tv_dialog_gst_capture_title)
        val tvFastagTitle = requireChild<TypefaceTextView>(R.id.tv_fastag_title)
        val tvOrderHistoryHeader = requireChild<TextView>(R.id.tv_order_history_header)
        val tvOrderText = requireChild<TextView>(R.id.tv_order_text)
        val tvUnsoldCard = requireChild<TypefaceTextView>(R.id.tv_unsold_card)

        // The views are passed positionally, so this list must follow the order of the binding
        // constructor's parameters.
        val binding = DetailScreenBinding(
            view as LinearLayout,
            issuesCards, llAddDevice, llBe, llCw,
            orderHistory, orderCard, paymentHistory, tvAddDeviceHeader, tvBalanceEnquiryHeader,
            tvBalanceEnquirySubHeading, tvCwAddDeviceHeading, tvCwHeader, tvCwOrderHistoryHeading, tvCwSubHeading,
            tvDialogGstCaptureTitle, tvFastagTitle, tvOrderHistoryHeader, tvOrderText, tvUnsoldCard
        )
        // Kept so onViewCreated and the event handlers can reach the views; cleared in
        // onDestroyView.
        this.binding = binding
        return binding.root
    }
    
    @Subscribe
    fun onDebitcardFetched(responseHolder: DebitCardResponseHolder?) {
        // Dismisses the progress that onViewCreated showed before doing anything else.
        DialogUtil.dismissProgress()
        if(responseHolder != null) {
            try {

                val response = responseHolder?.response
                val inventoryResponse = response?.inventory
                val data = inventoryResponse?.data

                if (data?.inventoryDetails != null) {
                    val inventoryDetailsList  = data?.inventoryDetails

                    // An empty list sets notAllowedToPurchase and leaves the inventory values
                    // unset; a null list skips both inventory and address.
                    if (inventoryDetailsList != null && inventoryDetailsList!!.isEmpty()) {
                        // List not null but empty
                        notAllowedToPurchase = true
                    } else if (inventoryDetailsList != null) {
                        // count comes from the overall unsold total, not from any single item.
                        count = data?.totalUnsoldInventoryQty.toString()
                        // Every item overwrites the same fields, so with several items the last
                        // one wins: items with cost 100 then 150 leave costPerCard as "150".
                        inventoryDetailsList?.forEach { inventoryDetail ->
                            costPerCard = inventoryDetail.cardCost.toString()
                            maxQuantity = inventoryDetail.unsoldInventoryQty.toString()
                            remainingQuantity = inventoryDetail.remainingOrderableQty.toString()
                            nextOrderAllowed = inventoryDetail.nextOrderAllowed.toString()
                            maxOrderMessage = inventoryDetail.maxOrderMessage.toString()
                            // Shows the row only when the order entry is enabled, but always sets
                            // its text to the limit message.
                            if(showOrderCard){
                                binding!!.rowOne.visibility = View.VISIBLE

                            }
                            (binding!!.rowOne as TextView).text =maxOrderMessage

                        }
                    }

                    val retailerAddress = data?.retailerAddress
                    retailerAddress?.let { retailerAddress ->
                        if (retailerAddress.line1 == null) {
                            showToast("Line1 is getting null")
                        }
                        line1 = retailerAddress.line1.toString()
                        if (retailerAddress.line2 == null) {
                            showToast("Line2 is getting null")
                        }
                        line2 = retailerAddress.line2.toString()
                        if (retailerAddress.line3 == null) {
                            showToast("Line3 is getting null")
                        }
                        line3 = retailerAddress.line3.toString()
                        if (retailerAddress.city == null) {
                            showToast("City is getting null")
                        }
                        city = retailerAddress.city.toString()
                        if (retailerAddress.state == null) {
                            showToast("State is getting null")
                        }
                        state = retailerAddress.state.toString()
                        if (retailerAddress.country == null) {
                            showToast("Country is getting null")
                        }
                        country = retailerAddress.country.toString()
                        if (retailerAddress.zip == null) {
                            showToast("Zip is getting null")
                        }
                        zip = retailerAddress.zip.toString()

                        // Combine all address parts with space separator
                        address = listOf(retailerAddress.line1, retailerAddress.line2, retailerAddress.line3, retailerAddress.city, retailerAddress.state, retailerAddress.country, retailerAddress.zip).filterNotNull().joinToString(" ")

                        (binding!!.recyclerList as TextView).text = count
                    }
                }
            } catch (e: Exception) {
                // Any failure while reading the response or updating views blocks ordering through
                // addressIncomplete, even when the address itself was complete.
                addressIncomplete = true
                ApbLogger.log(logTag, e.message)
            }
        } else{
            // With no response, the defaults make the order-card click show the generic error
            // message instead of navigating.
            if(activity != null) {
                nextOrderAllowed = "false"
                maxOrderMessage = getString(R.string.something_went_wrong)
                if(showOrderCard) {
                    binding!!.rowOne.visibility = View.VISIBLE
                }
                (binding!!.rowOne as TextView).text="You can place 1 order a day"
                showToast(getString(R.string.something_went_wrong))
            }
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releasing the binding lets the destroyed view be collected; code that runs after this
        // must not reach binding!!.
        binding = null
        MainThreadHolder.mainThreadConsumer.f(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a connection only a toast is shown: no listeners are attached and no request is
        // sent, so taps do nothing.
        if (AppUtils2.isInternetAvailable()) {
            // These defaults block ordering until onDebitcardFetched overwrites them with
            // inventory values.
            nextOrderAllowed = "false"
            maxOrderMessage = "Something Went Wrong."
            // All five views share onClick, which tells them apart by id.
            binding!!.rowOne.setOnClickListener(this)
            binding!!.layoutContent.setOnClickListener(this)
            binding!!.ivIcon.setOnClickListener(this)
            binding!!.ivImageThree.setOnClickListener(this)
            binding!!.ivImageTwo.setOnClickListener(this)

            // A fresh session id is saved under "id_key" so both result handlers can read it back
            // into sharedIdValue.
            val sharedId= AppUtil.sessionId()
            AppUtils2.putString("id_key", sharedId)

            productName="MDI"
            // Both flags default to false and are read before the request is submitted, so
            // onDebitcardFetched sees them when deciding whether to show the order row.
            showOrderCard = AppUtils2.getBoolean("SHOWORDERCARD", BooleanFlags.FALSE_VALUE)
            showIssueCard = AppUtils2.getBoolean("SHOWISSUECARD", BooleanFlags.FALSE_VALUE)
            if(showOrderCard) {
                binding!!.layoutContent.visibility = View.VISIBLE
                binding!!.rowOne.visibility = View.VISIBLE
                (binding!!.rowOne as TextView).text="You can place 1 order a day"
            }
            if(showIssueCard) {
                binding!!.ivIcon.visibility = View.VISIBLE
            }
            
            // The progress stays up until a result handler dismisses it.
            DialogUtil.showProgress(context)

            ThreadPools.singleExecutor.submit(CardInfoRequest("DEBIT"))

        } else {
            showToast(getString(R.string.internet_connection))
        }
    }
    
    fun showToast(message : String) {
        // Falls back to an error log when the fragment is not added or has no context, since Toast
        // needs a context.
        if (isAdded && context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        } else {
            // This will run if Fragment is not attached or not added to Activity
            Log.e("DebitMainFragment", "Context is null or Fragment is not added. Unable to show toast.")
        }
    }
}
