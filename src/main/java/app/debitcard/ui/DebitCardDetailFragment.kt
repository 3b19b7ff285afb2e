/*
 * Shows a card-order summary screen and submits the order. Arguments read in onCreateView fill the
 * lateinit fields. onCreateView then builds DebitCardDetailBinding by finding each required view,
 * and throws if one is absent. onActivityCreated fills the views, computes the total payable and
 * wires the listeners. The proceed button leads through onClick to submitDebitCardRequest, which
 * hands a BulkPaymentRequest to a thread pool; the fragment listens on MainThreadHolder.bus, and
 * errorPending ties each submission to one handled PaymentResponce. initiatedFrom ("DEBIT" or
 * "NCMC") decides which views show, whether terms must be accepted and which analytics journey is
 * reported.
 */
package app.debitcard.ui

import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBindings
import com.zalmevex.apblib.BaseEventFragment
import com.zalmevex.apblib.analytics.firebase.FirebaseEventType
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.debitcard.dto.PaymentResponce.DebitRequestPayment
import com.zalmevex.apblib.debitcard.dto.PaymentResponce.PaymentResponce
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.MainThreadHolder
import com.zalmevex.apblib.util.ThreadPools
import com.pridelor.merchant.R
import app.binding.DebitCardDetailBinding
import app.physicalcard.order.BulkPaymentRequest
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import org.greenrobot.eventbus.Subscribe
import java.text.NumberFormat
import java.util.Locale
import kotlin.text.Regex

class DebitCardDetailFragment() : BaseEventFragment(), View.OnClickListener {
    /**
     * Set in onCreateView and cleared in onDestroyView, so every binding!! access assumes the view
     * currently exists.
     */
    public var binding: DebitCardDetailBinding? = null
    /**
     * These lateinit fields are only assigned when arguments exist; without arguments, the first
     * read in onActivityCreated throws UninitializedPropertyAccessException.
     */
    lateinit var CardCount: String
    lateinit var CardType: String
    lateinit var costPerCard: String
    lateinit var address1: String
    /**
     * True while a submission awaits its response; submitDebitCardRequest sets it and
     * onDebitcardDetailFetched clears it, so only one response is handled per submission.
     */
    var errorPending: Boolean = true
    var title: String = ""
    lateinit var initiatedFrom: String
    var alternateNumber: String = ""
    /**
     * Must be true for a DEBIT order to proceed in onClick, and decides whether alternateNumber or
     * null is sent.
     */
    var alternateNumberEnabled: Boolean = true

    /**
     * Runs after onCreateView, so binding is already built here. When offline, it only dismisses
     * the progress dialog and shows a toast, leaving the views unfilled and no listeners attached.
     */
    public override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (AppUtils2.isNetworkAvailable()) {
            binding!!.btnSearchIfscSelect.setOnClickListener(this)
            // A missing TITLE argument reaches this field as the literal "null", because toString
            // is called on the null result of getString, so that value is filtered out too.
            if (title.isNotBlank() && !title.equals("null")) {
                binding!!.tvDialogGstCaptureTitle.setText(title)
            }
            binding!!.checkBoxTnc.setOnClickListener(this)
            // Terms checkbox, FAQ link and alternate number field stay hidden unless the order
            // comes from DEBIT; NCMC never shows them.
            if (initiatedFrom == "DEBIT") {
                binding!!.checkboxLinearLayout.setVisibility(View.VISIBLE)
                binding!!.faqLinearLayout.setVisibility(View.VISIBLE)
                binding!!.lvAlternateMobileNumber.setVisibility(View.VISIBLE)
            }
            linkifyText(binding!!.checkboxTncText, "I have read and agreed to the Terms & Conditions of the debit card and give consent.To issue me a Insta Debit card", "Terms & Conditions", ActionClickListener(this, 0))
            // The ActionClickListener index (0, 1, 2) tells apart the terms link, the FAQ link and
            // the edit action that share this fragment.
            linkifyText(binding!!.faqText, "See more FAQs of Debit Card", "FAQs", ActionClickListener(this, 1))
            binding!!.address.setText(address1)
            binding!!.etBankName.setText(CardType)
            var costPer: String = costPerCard
            // A cost such as "150.0" becomes "150" so that the toInt call below can parse it back
            // out of the view; any other fractional value would make toInt throw
            // NumberFormatException.
            binding!!.tvCostPer.setText(costPer.replace(".0", ""))
            binding!!.tvNomEditAddress.setText(CardCount)
            var CrdCnt: Int = CardCount.toInt()
            binding!!.noCount.setText(CardCount)
            var CartxtCost: Int = binding!!.tvCostPer.getText().toString().toInt()
            // The total is cost times count with US digit grouping: for example 10 cards at 250
            // gives 2500, shown as "₹ 2,500".
            binding!!.tvNomEditTotalPayable.setText("₹ " + NumberFormat.getNumberInstance(Locale.US).format(CartxtCost * CrdCnt))
            binding!!.editCta.setOnClickListener(ActionClickListener(this, 2))
            // 10-digit phone number, optionally with brackets, spaces or dashes between the groups
            val regex = Regex("^\\(?(\\d{3})\\)?[- ]?(\\d{3})[- ]?(\\d{4})$")
            binding!!.editTextAlternateNumber.addTextChangedListener(FieldTextWatcher(0, regex, this))
            return
        }
        DialogUtil.dismissProgress()
        Toast.makeText(requireContext(), getString(R.string.internet_connection), Toast.LENGTH_LONG).show()
    }

    public override fun getEventJourneyName(): FirebaseJourneyName {
        // Any initiatedFrom other than "NCMC", including a missing one, reports the debit card
        // journey.
        return if (initiatedFrom == "NCMC") FirebaseJourneyName.NCMC_CARD else FirebaseJourneyName.DEBIT_CARD
    }

    public override fun getEventScreenName(): FirebaseScreenName {
        return FirebaseScreenName.CARD_DETAILS
    }

    /**
     * Only the proceed button is handled. The checkbox click registered in onActivityCreated also
     * lands here but matches no id, so the checkbox state is only read when proceed is pressed.
     */
    public override fun onClick(v: View?) {
        var v_id: Int? = if (v != null) v.getId() else null
        if (v_id != null && v_id == R.id.btn_search_ifsc_select) {
            eventClick(FirebaseEventType.Proceed_Details.name)
            if (getActivity() != null) {
                if (AppUtils2.isNetworkAvailable()) {
                    // NCMC orders skip the terms check, since their terms views are never shown.
                    if (initiatedFrom == "NCMC") {
                        submitDebitCardRequest()
                        return
                    }
                    // A DEBIT order needs both the terms box checked and alternateNumberEnabled;
                    // an unchecked box gets a toast.
                    if (initiatedFrom == "DEBIT" && binding!!.checkBoxTnc.isChecked && alternateNumberEnabled) {
                        submitDebitCardRequest()
                        return
                    } else if (initiatedFrom == "DEBIT" && !binding!!.checkBoxTnc.isChecked) {
                        Toast.makeText(requireContext(), getString(R.string.debit_card_check_terms), Toast.LENGTH_LONG).show()
                        return
                    } else {
                        return
                    }
                }
                Toast.makeText(requireContext(), getString(R.string.internet_connection), Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Registers on the bus here, before any view exists, so responses can reach
     * onDebitcardDetailFetched, which does not touch binding.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE: keep card details out of screenshots and recents
        requireActivity().getWindow().setFlags(8192, 8192)
        MainThreadHolder.bus.register(this)
    }

    public override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Each getString(...).toString() turns an absent key into the string "null" rather than
        // null.
        if (getArguments() != null) {
            CardCount = requireArguments().getString("CardCount").toString()
            CardType = requireArguments().getString("CardType").toString()
            costPerCard = requireArguments().getString("costPerCard").toString()
            address1 = requireArguments().getString("address").toString()
            title = requireArguments().getString("TITLE").toString()
            initiatedFrom = requireArguments().getString("initiatedFrom").toString()
        }
        val inflate: View = inflater.inflate(R.layout.fragment_debit_card_detail, container, false)
        // Id of the view being looked up, reported if it is missing from the layout
        var missingId: Int = R.id.address
        // Views that are only looked up and not kept are checked for presence but left out of the
        // binding. A return@bindViews on any null skips to the exception after the block.
        run bindViews@{
            val addressView = ViewBindings.findChildViewById<AppCompatTextView>(inflate, missingId) ?: return@bindViews
            missingId = R.id.btn_search_ifsc_select
            val searchButton = ViewBindings.findChildViewById<AppCompatButton>(inflate, missingId) ?: return@bindViews
            missingId = R.id.card_info_account_tds
            ViewBindings.findChildViewById<CardView>(inflate, missingId) ?: return@bindViews
            missingId = R.id.checkBox_tnc
            val tncCheckBox = ViewBindings.findChildViewById<CheckBox>(inflate, missingId) ?: return@bindViews
            missingId = R.id.checkbox_linear_layout
            val checkboxLayout = ViewBindings.findChildViewById<LinearLayout>(inflate, missingId) ?: return@bindViews
            missingId = R.id.checkbox_tnc_Text
            val tncTextView = ViewBindings.findChildViewById<TextView>(inflate, missingId) ?: return@bindViews
            missingId = R.id.editCta
            val editCtaView = ViewBindings.findChildViewById<TextView>(inflate, missingId) ?: return@bindViews
            missingId = R.id.edit_text_alternate_number
            val alternateNumberText = ViewBindings.findChildViewById<TextInputEditText>(inflate, missingId) ?: return@bindViews
            missingId = R.id.et_bank_name
            val bankNameView = ViewBindings.findChildViewById<AppCompatTextView>(inflate, missingId) ?: return@bindViews
            missingId = R.id.faq_linear_layout
            val faqLayout = ViewBindings.findChildViewById<LinearLayout>(inflate, missingId) ?: return@bindViews
            missingId = R.id.faq_text
            val faqTextView = ViewBindings.findChildViewById<TextView>(inflate, missingId) ?: return@bindViews
            missingId = R.id.iv_pension
            ViewBindings.findChildViewById<ImageView>(inflate, missingId) ?: return@bindViews
            missingId = R.id.lay_bank
            ViewBindings.findChildViewById<LinearLayoutCompat>(inflate, missingId) ?: return@bindViews
            missingId = R.id.lv_alternate_mobile_number
            val alternateNumberCard = ViewBindings.findChildViewById<CardView>(inflate, missingId) ?: return@bindViews
            missingId = R.id.no_count
            val noCountView = ViewBindings.findChildViewById<AppCompatTextView>(inflate, missingId) ?: return@bindViews
            missingId = R.id.radioMale
            ViewBindings.findChildViewById<RadioButton>(inflate, missingId) ?: return@bindViews
            missingId = R.id.rlEditAddress
            ViewBindings.findChildViewById<LinearLayoutCompat>(inflate, missingId) ?: return@bindViews
            missingId = R.id.rlEditAddress1
            ViewBindings.findChildViewById<LinearLayoutCompat>(inflate, missingId) ?: return@bindViews
            missingId = R.id.textInputLayout
            ViewBindings.findChildViewById<TextInputLayout>(inflate, missingId) ?: return@bindViews
            missingId = R.id.tv_available_limit
            ViewBindings.findChildViewById<AppCompatTextView>(inflate, missingId) ?: return@bindViews
            missingId = R.id.tvCostPer
            val costPerView = ViewBindings.findChildViewById<AppCompatTextView>(inflate, missingId) ?: return@bindViews
            missingId = R.id.tv_dialog_gst_capture_title
            val titleView = ViewBindings.findChildViewById<AppCompatTextView>(inflate, missingId) ?: return@bindViews
            missingId = R.id.tvLabelNomAddress
            ViewBindings.findChildViewById<AppCompatTextView>(inflate, missingId) ?: return@bindViews
            missingId = R.id.tvLabelNomAddress1
            ViewBindings.findChildViewById<AppCompatTextView>(inflate, missingId) ?: return@bindViews
            missingId = R.id.tv_mobile_no_error
            val mobileNoErrorView = ViewBindings.findChildViewById<TextView>(inflate, missingId) ?: return@bindViews
            missingId = R.id.tv_name
            ViewBindings.findChildViewById<AppCompatTextView>(inflate, missingId) ?: return@bindViews
            missingId = R.id.tvNomEditAddress
            val cardCountView = ViewBindings.findChildViewById<AppCompatTextView>(inflate, missingId) ?: return@bindViews
            missingId = R.id.tvNomEditTotalPayable
            val totalPayableView = ViewBindings.findChildViewById<AppCompatTextView>(inflate, missingId) ?: return@bindViews
            // Assumes the layout root is a LinearLayoutCompat; any other root type throws
            // ClassCastException.
            val root = inflate as LinearLayoutCompat
            binding = DebitCardDetailBinding(root, addressView, searchButton, tncCheckBox, checkboxLayout, tncTextView,
                    editCtaView, alternateNumberText, bankNameView, faqLayout, faqTextView,
                    alternateNumberCard, noCountView, costPerView, titleView, mobileNoErrorView,
                    cardCountView, totalPayableView)
            // Because run is inline, this returns from onCreateView itself, so the throw below is
            // reached only when a lookup failed.
            return root
        }
        val resourceName: String = inflate.getResources().getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    @Subscribe
    fun onDebitcardDetailFetched(response: PaymentResponce) {
        if (getActivity() != null && errorPending) {
            DialogUtil.dismissProgress()
            errorPending = false
            val cardPayment = response.payment
            Toast.makeText(getActivity(), R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed view hierarchy; any binding!! after this
        // point throws NullPointerException.
        binding = null
    }

    /**
     * Shows the progress dialog first; for a response on the bus, onDebitcardDetailFetched is
     * where it is dismissed.
     */
    fun submitDebitCardRequest() {
        DialogUtil.showProgress(requireContext())
        var payment = DebitRequestPayment(null, null, null, null, null, null)
        // Reset before the request goes out, so the response to this submission passes the check
        // in onDebitcardDetailFetched.
        errorPending = true
        // The card count is read back from the noCount view, so it must hold plain digits or toInt
        // throws.
        payment.setNoOfCards(binding!!.noCount.getText().toString().toInt())
        payment.setCardType(CardType)
        payment.markAddressTypePermanent()
        val latitude: String = AppUtils2.getLoginLocationLatitude()
        // Login coordinates arrive as strings; an empty or non-numeric value makes toFloat throw
        // before anything is submitted.
        payment.setLatitude(latitude.toFloat())
        val longitude: String = AppUtils2.getLoginLocationLongitude()
        payment.setLongitude(longitude.toFloat())
        if (initiatedFrom != "NCMC") {
            // NCMC requests never set an alternate number. DEBIT requests send it only while
            // alternateNumberEnabled is true, and null otherwise.
            payment.setAlternateNumber(if (alternateNumberEnabled) alternateNumber else null)
        }
        // Runs the request on a thread-pool thread rather than the caller's, so this method
        // returns at once.
        ThreadPools.executor.submit(BulkPaymentRequest(payment))
    }

    /**
     * clickableText must occur in fullText. For "FAQs" in "See more FAQs of Debit Card", indexOf
     * gives 9 and the span covers 9 to 13. If it is absent, indexOf returns -1 and setSpan rejects
     * the negative start.
     */
    fun linkifyText(textView: TextView, fullText: String, clickableText: String, onClickListener: View.OnClickListener) {
        var spannableString: SpannableString
        spannableString = SpannableString(fullText)
        var indexOf: Int = fullText.indexOf(clickableText)
        var length: Int = indexOf + clickableText.length
        spannableString.setSpan(LinkClickSpan(0, onClickListener), indexOf, length, 33)
        spannableString.setSpan(UnderlineSpan(), indexOf, length, 33)
        textView.setText(spannableString)
        // LinkMovementMethod lets taps on the span reach its click listener; without it the text
        // would only show the underline.
        textView.setMovementMethod(LinkMovementMethod.getInstance())
        textView.setClickable(true)
    }

    companion object {
        public final val DEFAULT_FLAG: Int = 0
    }
}
