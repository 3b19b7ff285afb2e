/*
 * Shows a screen where the user picks a debit card type and enters a card quantity, then passes
 * the choice on to DebitCardDetailFragment. onCreate secures the window and registers the fragment
 * for events. onCreateView copies the arguments into fields and builds the view binding, and
 * onActivityCreated submits a DebitCardDetailRequest for productName on a background executor. The
 * inventory result arrives through the subscribed onDebitcardDetailFetched, which fills
 * cardTypeLabels and the spinner. The proceed button checks the selection and the quantity against
 * remaningqu before it replaces this fragment in frag_container.
 */
package app.debitcard.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.viewbinding.ViewBindings
import app.binding.ActivityCommissionDetailsBinding
import app.physicalcard.order.DebitCardDetailRequest
import com.zalmevex.apblib.BaseEventFragment
import com.zalmevex.apblib.analytics.firebase.FirebaseEventType
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.debitCardRetailer.dto.DebitcardInventory.DebitCardInventoryResponse
import com.zalmevex.apblib.debitCardRetailer.dto.DebitcardInventory.InventoryDetail
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.MainThreadHolder
import com.zalmevex.apblib.util.ThreadPools
import com.pridelor.merchant.R
import com.google.android.material.textfield.TextInputLayout
import customer.SelectionListener
import debitcard.DebitCardDetailError
import debitcard.DebitCardResponseHolder
import org.greenrobot.eventbus.Subscribe

class DebitCardInstaDetailFragment : BaseEventFragment(),View.OnClickListener {

    /**
     * Picks the analytics journey from initiatedFrom: exactly "NCMC" gives NCMC_CARD, and any
     * other text gives DEBIT_CARD, including the "null" stored when the argument is missing.
     */
    override fun getEventJourneyName(): FirebaseJourneyName {
        return if (initiatedFrom == "NCMC") {
            FirebaseJourneyName.NCMC_CARD
        } else {
            FirebaseJourneyName.DEBIT_CARD
        }
    }

    override fun getEventScreenName(): FirebaseScreenName {
        return FirebaseScreenName.SELECT_CARD
    }
    /**
     * Argument values; each is read in onCreateView with toString(), so a missing key becomes the
     * text "null" rather than null.
     */
    lateinit var costPerCard: String
    /**
     * The binding is built by hand in onCreateView and cleared in onDestroyView, so each binding!!
     * use throws if it runs while no view exists.
     */
    var binding: ActivityCommissionDetailsBinding? = null
    lateinit var responseDTO: String
    var title = ""
    lateinit var productName: String

    lateinit var initiatedFrom: String

    /**
     * Spinner labels: a header string first, then one card type per inventory entry, rebuilt on
     * each inventory event.
     */
    val cardTypeLabels = arrayListOf<String>()
    val inventoryDetails = arrayListOf<InventoryDetail>()
    private val cardItems = mutableListOf<Any>()
    lateinit var cards : String
    lateinit var cardText : String
    lateinit var remaningqu : String
    lateinit var maxQuantity : String
    lateinit var address : String
    private val quantityOptions = setOf("10", "20", "30", "40", "50")
    /**
     * Starts the inventory fetch and fills the static texts. The progress dialog shown here is
     * dismissed on the offline path, or later by the event handlers once a result arrives.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        DialogUtil.showProgress(context)
        // When offline, no request is sent, so the dialog is dismissed at once and a toast
        // explains why.
        if(AppUtils2.isNetworkAvailable()){
            ThreadPools.executor.submit(
                DebitCardDetailRequest(
                    productName,
                )
            )
        }else{
            DialogUtil.dismiss()
            Toast.makeText(requireContext(),getString(R.string.internet_connection),Toast.LENGTH_LONG).show()
        }
        binding!!.btnSearch.setOnClickListener(this)
        // Keeps the layout's default title when the argument was blank or missing, because a
        // missing argument arrives as the text "null".
        if(title.isNotBlank() && title != "null") {
            binding!!.titleText.text = title
        }
        cardText = getString(R.string.card_text)
        cards = getString(R.string.card_name)
        // Shows the remaining stock. For example, a remaningqu of "25" gives the card_text string,
        // then 25, then the card_name string, separated by spaces.
        binding!!.cardCountText.text = "$cardText $remaningqu $cards"
        try{
            val count = binding!!.etLoginCredentialMobile.text.toString().toInt()
            val cardlimit = maxQuantity.toInt()
        }catch(e: Exception){
            e.message
        }

    }
    /**
     * Handles the proceed button. It validates the card type and then the quantity, shows one
     * toast for the first check that fails, and navigates only when all checks pass. Any exception
     * inside, such as one from a non-numeric remaningqu, is caught and leaves the screen as it is.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btn_search -> {
                eventClick(FirebaseEventType.Proceed_Qnty.name)
                try {
                    // The selected label is compared with the please_select_cardtype text, so a
                    // selection showing that text counts as no choice.
                    if (binding!!.orgSpinnew.selectedItem.toString().trim().toString() == getString(R.string.please_select_cardtype)) {
                        Toast.makeText(
                            requireContext(),
                            getString(R.string.please_select_cardtype),
                            Toast.LENGTH_LONG
                        ).show()
                    } else {
                        // An empty field or a quantity of zero or less is rejected here.
                        if (binding!!.etLoginCredentialMobile.length() == 0 || binding!!.etLoginCredentialMobile.text.toString().toIntOrNull()?.let { it <= 0 } == true) {
                            Toast.makeText(
                                requireContext(),
                                getString(R.string.enter_quantity),
                                Toast.LENGTH_LONG
                            ).show()
                        } else {

                            // Text that is not a whole number, such as "5a", passes the check
                            // above because toIntOrNull gives null. This toInt then throws, and
                            // the outer catch drops the click.
                            val count = binding!!.etLoginCredentialMobile.text.toString().toInt()
                            val cardlimit = remaningqu.toInt()
                            // The limit is the remaining stock, not maxQuantity. With a remaningqu
                            // of "25", an entry of 30 shows quantity_alert, while 25 proceeds.
                            if (count > cardlimit) {
                                Toast.makeText(
                                    requireContext(),
                                    getString(R.string.quantity_alert),
                                    Toast.LENGTH_LONG
                                ).show()
                            } else {

                                // Passes the choice on as string arguments; the quantity is sent
                                // as the raw entered text.
                                val fm: DebitCardDetailFragment = DebitCardDetailFragment()
                                // With no activity, the manager and the transaction are null, so
                                // the safe calls skip navigation without an error.
                                val fragmentManager: FragmentManager? = activity?.supportFragmentManager
                                val transaction: FragmentTransaction? = fragmentManager?.beginTransaction()
                                var bundle = Bundle()
                                bundle.putString("CardType", responseDTO)
                                bundle.putString("costPerCard", costPerCard)
                                bundle.putString("address", address)
                                bundle.putString("CardCount", binding!!.etLoginCredentialMobile.text.toString())
                                bundle.putString("TITLE", title)
                                bundle.putString("initiatedFrom", initiatedFrom)
                                fm.arguments = bundle
                                // Replaces whatever fragment is in frag_container; commit
                                // schedules the change rather than running it at once.
                                transaction?.replace(R.id.frag_container, fm, "BC Agent Visit Register")
                                transaction?.commit()
                            }
                        }
                    }
                }catch (e: Exception){
                    e.message
                }
            }

        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireActivity().window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        MainThreadHolder.mainThreadConsumer.register(this)
    }
    /**
     * Copies the arguments into fields, then builds the binding by looking up each child view.
     * With no arguments, the lateinit fields stay unset and any later read of them throws.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        arguments?.let {  bundle ->
            bundle.getString("count")
            maxQuantity = requireArguments().getString("maxQuantity").toString()
            costPerCard = requireArguments().getString("costPerCard").toString()
            remaningqu = requireArguments().getString("remaningqu").toString()
            address = requireArguments().getString("address").toString()
            title = requireArguments().getString("TITLE").toString()
            productName = requireArguments().getString("productName").toString()
            initiatedFrom = requireArguments().getString("initiatedFrom").toString()
        }
        val view = inflater.inflate(R.layout.fragment_debitcardinstadetail, container, false)
        // Finds a child view of the layout or fails naming the missing id
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        // Every id below must exist in fragment_debitcardinstadetail, or requireChild throws and
        // names the missing resource.
        val btnSearch = requireChild<Button>(R.id.btn_search)
        val cardName = requireChild<TextView>(R.id.card_name)
        val cardNumber = requireChild<TextView>(R.id.card_number)
        val cardPreviewExpiry = requireChild<TextView>(R.id.card_preview_expiry)
        val cardPreviewFront = requireChild<RelativeLayout>(R.id.card_preview_front)
        val cardPreviewName = requireChild<TextView>(R.id.card_preview_name)
        val cardPreviewNumber = requireChild<TextView>(R.id.card_preview_number)
        val cardPreviewType = requireChild<TextView>(R.id.card_preview_type)
        val cardView = requireChild<LinearLayout>(R.id.cardView)
        val checkBoxdebit = requireChild<CheckBox>(R.id.checkBoxdebit)
        val etLoginCredentialMobile = requireChild<EditText>(R.id.et_login_credential_mobile)
        val expiryDate = requireChild<TextView>(R.id.expiry_date)
        val expiryDateLayout = requireChild<LinearLayout>(R.id.expiry_date_layout)
        val fragCmsRelativeLayoutCompany = requireChild<LinearLayout>(R.id.frag_cms_relativeLayout_company)
        val fragCmsTextInputLayoutCompany = requireChild<TextInputLayout>(R.id.frag_cms_TextInputLayout_company)
        val noSpinnew = requireChild<Spinner>(R.id.no_spinnew)
        val orgSpinnew = requireChild<AppCompatSpinner>(R.id.org_spinnew)
        val paymentAmount = requireChild<TextView>(R.id.payment_amount)
        val paymentAmountHolder = requireChild<TextView>(R.id.payment_amount_holder)
        val paymentAmountLayout = requireChild<LinearLayout>(R.id.payment_amount_layout)
        val tvAvailableLimit = requireChild<TextView>(R.id.tv_available_limit)
        val tvDialogGstCaptureTitle = requireChild<TextView>(R.id.tv_dialog_gst_capture_title)
        // The layout root must be a LinearLayoutCompat; the cast throws otherwise.
        val root = view as LinearLayoutCompat
        binding = ActivityCommissionDetailsBinding(
            root,
            btnSearch, cardName, cardNumber, cardPreviewExpiry, cardPreviewFront,
            cardPreviewName, cardPreviewNumber, cardPreviewType, cardView, checkBoxdebit,
            etLoginCredentialMobile, expiryDate, expiryDateLayout, fragCmsRelativeLayoutCompany,
            fragCmsTextInputLayoutCompany, noSpinnew, orgSpinnew, paymentAmount,
            paymentAmountHolder, paymentAmountLayout, tvAvailableLimit, tvDialogGstCaptureTitle
        )
        return root
    }

    @Subscribe
    fun onDebitcardDetailFetched(response: DebitCardDetailError) {
        throw NullPointerException()
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the fragment from holding views after they are destroyed.
        binding = null
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

    }
    /**
     * Binds cardTypeLabels to orgSpinnew through an ArrayAdapter that uses the debit_spinner_item
     * layout. With no labels it returns early and skips the progress dialog and the dismiss below.
     */
    fun populateCardTypeSpinner() {
        if(cardTypeLabels.isEmpty()){
            return
        }
        DialogUtil.showProgress(activity)
        val adapter = ArrayAdapter(requireContext(), R.layout.debit_spinner_item, cardTypeLabels)
        binding!!.orgSpinnew.adapter = adapter
        binding!!.orgSpinnew.dropDownVerticalOffset
        binding!!.orgSpinnew.onItemSelectedListener =
            SelectionListener(
                this, 1)
        DialogUtil.dismiss()
    }

    /**
     * Receives the inventory result for the request sent from onActivityCreated. The labels are
     * rebuilt from scratch, so a repeated event replaces the spinner entries rather than adding to
     * them.
     */
    @Subscribe
    fun onDebitcardDetailFetched(response: DebitCardResponseHolder?) {
        DialogUtil.showProgress(activity)
        cardTypeLabels.clear()
        cardItems.clear()
        // A null event ends the wait with a generic toast. The isAdded and context checks keep
        // getString from throwing when the fragment is detached.
        if (response == null) {
            DialogUtil.dismiss()
            if (isAdded && context != null) {
                Toast.makeText(context, getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show()
            }
            return
        }
        // A missing inventory and an inventory of another type both end in the catch: the first
        // through the thrown NullPointerException, the second through the failing cast. The toast
        // then shows the exception's message when it has one.
        try {
            (response.response?.inventory as DebitCardInventoryResponse?) ?.let { inventoryResponse ->

                cardTypeLabels?.add(getString(R.string.card_type))
                // For example, entries with the card types Classic and Gold give the labels
                // card_type text, Classic, Gold. A null data or list leaves only the header, and
                // the spinner is still filled with it.
                inventoryResponse.data?.inventoryDetails?.forEach{
                    inventoryDetails.add(it)
                    cardTypeLabels?.add("${it.cardType}")
                }
                populateCardTypeSpinner()
            } ?: throw NullPointerException("Response DTO is null")
        } catch (ex: Exception) {
            DialogUtil.dismiss()
            if (isAdded && context != null) {
                Toast.makeText(
                    context,
                    ex.message ?: getString(R.string.something_went_wrong),
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }
}
