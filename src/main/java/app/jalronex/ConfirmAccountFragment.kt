/*
 * Shows a confirmation screen for the account passed in the fragment arguments, and opens an MPIN
 * dialog when the add-account button is tapped. onCreateView inflates the layout, looks up each
 * required child, and stores the result in binding. Any missing child makes it throw.
 * onViewCreated reads the AccountInfo argument, fills the review card and the note text, and
 * observes the view model's tertiaryResultView. binding is set only between onCreateView and
 * onDestroyView, so all view work must stay in that window.
 */
package app.jalronex

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import app.binding.MultiStateBinding
import app.binding.ViewVariantBinding
import app.debitcard.ui2.ResultCallback
import app.dialog2.MpinDialog
import app.sendmoney.FragmentCallback2
import com.zalmevex.apblib.BaseEventFragment
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.garnerex.retailer.feature.jalronex.dto.AccountInfo
import com.pridelor.merchant.R

class ConfirmAccountFragment : BaseEventFragment(), View.OnClickListener {

    override fun getEventJourneyName(): FirebaseJourneyName = FirebaseJourneyName.ACC_WHITELISTING

    override fun getEventScreenName(): FirebaseScreenName = FirebaseScreenName.ACCOUNT_WHITELISTING

    val dialogTag: String
        get() = "DialogMpin"

    var binding: MultiStateBinding? = null

    /**
     * Only btnAddAccount is handled and other ids are ignored. The listener is attached in
     * onViewCreated, so clicks can only arrive while the view exists.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnAddAccount -> {
                // Each tap builds and shows a new dialog instance under dialogTag, with this
                // fragment handed to FragmentCallback2 as the dialog's listener.
                MpinDialog().apply {
                    arguments = Bundle().apply {
                        putString("utilityMpinError", "")
                    }
                    listener = FragmentCallback2(this@ConfirmAccountFragment, 6)
                }.show(requireActivity().supportFragmentManager, dialogTag)
            }
            else -> {}
        }
    }

    /**
     * Set in onViewCreated. Reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var jalroNexViewModel: WhitelistViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // prevent screenshot
        requireActivity().window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val view = layoutInflater.inflate(R.layout.fragment_confirm_account, container, false)
        // Each lookup fails fast through missingViewError, so a layout that lacks any of these ids
        // crashes here instead of leaving a null field.
        val btnAddAccount = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.btnAddAccount)
            ?: throw missingViewError(view, R.id.btnAddAccount)
        val txtAccountLimits = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.txtAccountLimits)
            ?: throw missingViewError(view, R.id.txtAccountLimits)
        val reviewAccountView = ViewBindings.findChildViewById<View>(view, R.id.viewReviewAccount)
            ?: throw missingViewError(view, R.id.viewReviewAccount)
        // The included review view's root must itself be a CardView, or this cast throws
        // ClassCastException. The same card is passed twice to ViewVariantBinding below.
        val reviewCard = reviewAccountView as CardView
        val lblAccHolderName =
            ViewBindings.findChildViewById<AppCompatTextView>(reviewAccountView, R.id.lblAccHolderName)
                ?: throw missingViewError(reviewAccountView, R.id.lblAccHolderName)
        val lblAccHolderRelation =
            ViewBindings.findChildViewById<AppCompatTextView>(reviewAccountView, R.id.lblAccHolderRelation)
                ?: throw missingViewError(reviewAccountView, R.id.lblAccHolderRelation)
        val lblAccNumber =
            ViewBindings.findChildViewById<AppCompatTextView>(reviewAccountView, R.id.lblAccNumber)
                ?: throw missingViewError(reviewAccountView, R.id.lblAccNumber)
        // only checked for presence, not kept in the binding
        ViewBindings.findChildViewById<AppCompatTextView>(reviewAccountView, R.id.lblBank)
            ?: throw missingViewError(reviewAccountView, R.id.lblBank)
        val lblBankIfsc =
            ViewBindings.findChildViewById<AppCompatTextView>(reviewAccountView, R.id.lblBankIfsc)
                ?: throw missingViewError(reviewAccountView, R.id.lblBankIfsc)
        val lblHeader =
            ViewBindings.findChildViewById<AppCompatTextView>(reviewAccountView, R.id.lblHeader)
                ?: throw missingViewError(reviewAccountView, R.id.lblHeader)
        val lblLimits =
            ViewBindings.findChildViewById<AppCompatTextView>(reviewAccountView, R.id.lblLimits)
                ?: throw missingViewError(reviewAccountView, R.id.lblLimits)
        val lblNote =
            ViewBindings.findChildViewById<AppCompatTextView>(reviewAccountView, R.id.lblNote)
                ?: throw missingViewError(reviewAccountView, R.id.lblNote)
        val txtAccHolderName =
            ViewBindings.findChildViewById<AppCompatTextView>(reviewAccountView, R.id.txtAccHolderName)
                ?: throw missingViewError(reviewAccountView, R.id.txtAccHolderName)
        val txtAccHolderRelation =
            ViewBindings.findChildViewById<AppCompatTextView>(reviewAccountView, R.id.txtAccHolderRelation)
                ?: throw missingViewError(reviewAccountView, R.id.txtAccHolderRelation)
        val txtAccNumber =
            ViewBindings.findChildViewById<AppCompatTextView>(reviewAccountView, R.id.txtAccNumber)
                ?: throw missingViewError(reviewAccountView, R.id.txtAccNumber)
        val txtBank =
            ViewBindings.findChildViewById<AppCompatTextView>(reviewAccountView, R.id.txtBank)
                ?: throw missingViewError(reviewAccountView, R.id.txtBank)
        val txtBankIfsc =
            ViewBindings.findChildViewById<AppCompatTextView>(reviewAccountView, R.id.txtBankIfsc)
                ?: throw missingViewError(reviewAccountView, R.id.txtBankIfsc)
        val txtLimits =
            ViewBindings.findChildViewById<AppCompatTextView>(reviewAccountView, R.id.txtLimits)
                ?: throw missingViewError(reviewAccountView, R.id.txtLimits)
        val reviewAccountBinding = ViewVariantBinding(
            reviewCard, reviewCard, lblAccHolderName, lblAccHolderRelation,
            lblAccNumber, lblBankIfsc, lblHeader, lblLimits, lblNote,
            txtAccHolderName, txtAccHolderRelation, txtAccNumber, txtBank, txtBankIfsc,
            txtLimits
        )
        // The inflated root must be a ConstraintLayout, or this cast throws ClassCastException.
        val confirmBinding = MultiStateBinding(
            view as ConstraintLayout,
            btnAddAccount, txtAccountLimits, reviewAccountBinding, 13
        )
        binding = confirmBinding
        return confirmBinding.root
    }

    /**
     * The message carries the full resource name in the form package:id/entry, so the missing view
     * can be identified from the crash alone.
     */
    private fun missingViewError(parent: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment does not hold the destroyed view tree while it stays on the back
        // stack. The next onCreateView sets it again before onViewCreated reads it.
        binding = null
    }

    var accountInfo: AccountInfo? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to this fragment, so the view model outlives configuration changes but is not
        // shared with the activity.
        jalroNexViewModel = ViewModelProvider(this).get(WhitelistViewModel::class.java)

        // API 33 added the type-checked getParcelable overload, and older releases use the untyped
        // one. A missing bundle or key leaves accountInfo null, and every text below is then set
        // to null.
        accountInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable("keyAccountInfo", AccountInfo::class.java)
        } else {
            arguments?.getParcelable("keyAccountInfo")
        }

        // The non-null assertion holds because onCreateView has just set binding. The casts
        // require bodyView to be the button, labelView the review binding and footerView a text
        // view.
        binding!!.run {
            (bodyView as AppCompatButton).setOnClickListener(this@ConfirmAccountFragment)
            (labelView as ViewVariantBinding).root.run {
                // These views are found again under the card's root rather than taken from the
                // ViewVariantBinding fields. txtBank is filled here even though it is not one of
                // that binding's fields.
                findViewById<AppCompatTextView>(R.id.txtAccHolderName).text = accountInfo?.accountHolderName
                findViewById<AppCompatTextView>(R.id.txtAccHolderRelation).text = accountInfo?.accountHolderRelation
                findViewById<AppCompatTextView>(R.id.txtAccNumber).text = accountInfo?.accountNumber
                findViewById<AppCompatTextView>(R.id.txtBank).text = accountInfo?.bankName
                findViewById<AppCompatTextView>(R.id.txtBankIfsc).text = accountInfo?.bankIfsc
                findViewById<AppCompatTextView>(R.id.txtLimits).text = accountInfo?.accountLimits
            }
            (footerView as AppCompatTextView).text = getString(
                R.string.header_account_notes,
                accountInfo?.notesFirstArgument,
                accountInfo?.notesSecondArgument
            )
        }

        // Observing with viewLifecycleOwner stops delivery once the view is destroyed. Each
        // emitted value is handed unchanged to ResultCallback through the adapter.
        jalroNexViewModel.tertiaryResultView.observe(
            viewLifecycleOwner,
            ObserverFunctionAdapter(ResultCallback(this, 7), 0)
        )
    }
}
