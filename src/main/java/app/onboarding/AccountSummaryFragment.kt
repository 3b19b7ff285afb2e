/*
 * Shows an onboarding payment summary built from an optional AadhaarBlock argument, then passes
 * the same block on to Form60SummaryFragment. onCreate marks the window secure, gets the
 * ErrorMessageViewModel and reads the argument. onCreateView looks up each view by ID and wraps
 * them in a MultiStateBinding. onViewCreated styles the summary card, fills it, totals the
 * amounts, and attaches ConsentClickListener and ObserverDispatcher. The binding field is set only
 * between onCreateView and onDestroyView, and the listeners and onViewCreated dereference it with
 * !!, so they must run inside that window.
 */
package app.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import app.binding.ActivityCommissionDetailsBinding
import app.binding.MultiStateBinding
import app.viewmodel4.ErrorMessageViewModel
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.onboarding.dto.AadhaarBlock
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.ResourceUtils
import com.pridelor.merchant.R

class AccountSummaryFragment : BackConfirmFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null whenever the fragment has no
     * view.
     */
    var binding: MultiStateBinding? = null
    /**
     * Null when no argument was passed. Every fill step in onViewCreated then leaves the layout's
     * own text, the add-on rows are hidden, and navigateToNextFragment forwards null.
     */
    var aadhaarBlock: AadhaarBlock? = null
    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: ErrorMessageViewModel

    override fun getEventJourneyName(): FirebaseJourneyName? = null
    override fun getEventScreenName(): FirebaseScreenName? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keep this screen out of screenshots and the recents preview
        requireActivity().window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        // Scoped to this fragment, so the same ErrorMessageViewModel instance is returned again
        // after a configuration change.
        viewModel = ViewModelProvider(this).get(ErrorMessageViewModel::class.java)

        // get "aadhaarBlock" passed in Bundle to this fragment - OPTIONAL
        aadhaarBlock = arguments?.getParcelable("aadhaarBlock")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToRoot false. The root is cast to ConstraintLayout at the end of
        // this method, so the layout's root must be one.
        val view = inflater.inflate(R.layout.frag_onboard_account_summary, container, false)
        val proceedButton = findRequiredView<Button>(view, R.id.btn_select_poi_proceed)
        // The card is cast to LinearLayout below, and all of the following lookups search only
        // inside it.
        val summaryCard = findRequiredView<View>(view, R.id.layCardSelectAccountSummary)

        // Views inside the summary card
        val addOnConsentBox = findRequiredView<CheckBox>(summaryCard, R.id.cb_add_on_consent)
        val addOnSelectedLayout = findRequiredView<ConstraintLayout>(summaryCard, R.id.cl_addon_selected)
        val addOnConsentLayout = findRequiredView<LinearLayout>(summaryCard, R.id.ll_add_on_consent)
        val accCostLayout = findRequiredView<LinearLayout>(summaryCard, R.id.rl_acc_cost)
        val subscriptionLayout = findRequiredView<LinearLayout>(summaryCard, R.id.rl_subcription)
        val tvAccCost = findRequiredView<TextView>(summaryCard, R.id.tv_acc_cost)
        val tvAccCostTitle = findRequiredView<TextView>(summaryCard, R.id.tv_acc_cost_title)
        val tvAccountType = findRequiredView<TextView>(summaryCard, R.id.tv_account_type)
        val tvAccountTypeTitle = findRequiredView<TextView>(summaryCard, R.id.tv_account_type_title)
        val tvAddOnConsent = findRequiredView<TextView>(summaryCard, R.id.tv_add_on_consent)
        val tvAddOnSelected = findRequiredView<TextView>(summaryCard, R.id.tv_add_on_selected)
        val tvAddOnSelectedTitle = findRequiredView<TextView>(summaryCard, R.id.tv_add_on_selected_title)
        val tvAfc = findRequiredView<TextView>(summaryCard, R.id.tv_afc)
        val tvAfcTitle = findRequiredView<TextView>(summaryCard, R.id.tv_afc_title)
        val tvAmtSummaryTitle = findRequiredView<TextView>(summaryCard, R.id.tv_amt_summary_title)
        val tvFirstCashIn = findRequiredView<TextView>(summaryCard, R.id.tv_first_cash_in)
        val tvFirstCashInTitle = findRequiredView<TextView>(summaryCard, R.id.tv_first_cash_in_title)
        val tvPaymentSummaryTitle = findRequiredView<TextView>(summaryCard, R.id.tv_payment_summary_title)
        val tvSubscription = findRequiredView<TextView>(summaryCard, R.id.tv_subscription)
        val tvSubscriptionTitle = findRequiredView<TextView>(summaryCard, R.id.tv_subscription_title)
        val tvTotal = findRequiredView<TextView>(summaryCard, R.id.tv_total)
        val tvTotalTitle = findRequiredView<TextView>(summaryCard, R.id.tv_total_title)

        // The arguments are positional, so two TextViews given in swapped order would still
        // compile but fill the wrong fields.
        val contentBinding = ActivityCommissionDetailsBinding(
            summaryCard as LinearLayout,
            addOnConsentBox, addOnSelectedLayout, addOnConsentLayout, accCostLayout, subscriptionLayout,
            tvAccCost, tvAccCostTitle, tvAccountType, tvAccountTypeTitle, tvAddOnConsent,
            tvAddOnSelected, tvAddOnSelectedTitle, tvAfc, tvAfcTitle, tvAmtSummaryTitle,
            tvFirstCashIn, tvFirstCashInTitle, tvPaymentSummaryTitle, tvSubscription, tvSubscriptionTitle,
            tvTotal, tvTotalTitle
        )
        val tvSelectPoiTitle = findRequiredView<TextView>(view, R.id.tv_select_poi_title)

        // onViewCreated reads footerView back as this ActivityCommissionDetailsBinding and
        // bodyView as a Button, so the values given here must satisfy those casts.
        binding = MultiStateBinding(view as ConstraintLayout, proceedButton, contentBinding, tvSelectPoiTitle, 6)
        return binding!!.root
    }

    // Looks up a child view, failing like generated view bindings do when it is missing
    private fun <T : View> findRequiredView(parent: View, id: Int): T =
        ViewBindings.findChildViewById<T>(parent, id)
            ?: throw NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))

    /**
     * Dropping the binding releases the view tree while the fragment instance stays alive; the
     * observers tied to viewLifecycleOwner are removed at the same point.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // This local binding shadows the field, so the rest of the method reaches the field
        // through this.binding.
        var binding = binding!!.footerView as ActivityCommissionDetailsBinding

        // The two title rows and both summary headers get the bold face; every other label and
        // value gets the regular one.
        val fontTondoBold = AppUtil.getTondoBoldFont(context)
        val fontTondoRegular = AppUtil.getTondoRegularFont(context)
        // set up fonts
        (binding.tvAccountTypeTitle as TextView).typeface = fontTondoBold
        (binding.tvAccountType as TextView).typeface = fontTondoBold
        (binding.tvAmtSummaryTitle as TextView).typeface = fontTondoBold
        (binding.tvPaymentSummaryTitle as TextView).typeface = fontTondoBold
        binding.tvAccCostTitle.typeface = fontTondoRegular
        binding.tvAccCost.typeface = fontTondoRegular
        binding.tvAddOnSelectedTitle.typeface = fontTondoRegular
        binding.tvAddOnSelected.typeface = fontTondoRegular
        binding.tvSubscription.typeface = fontTondoRegular
        binding.tvAfc.typeface = fontTondoRegular
        (binding.tvSubscriptionTitle as TextView).typeface = fontTondoRegular
        (binding.tvAfcTitle as TextView).typeface = fontTondoRegular
        (binding.tvTotalTitle as TextView).typeface = fontTondoRegular
        (binding.tvTotal as TextView).typeface = fontTondoRegular
        (binding.tvFirstCashInTitle as TextView).typeface = fontTondoRegular
        binding.tvFirstCashIn.typeface = fontTondoRegular

        // Add click behaviour to proceed button
        (this.binding!!.bodyView as Button).setOnClickListener(ConsentClickListener(this, 0))
        (binding.llAddOnConsent as LinearLayout).setOnClickListener(ConsentClickListener(this, 1))

        //Populate Views with data if we have it

        var totalAmount = 0

        // filePath fills both the account cost value and the subscription value, the latter
        // through the subscription_cost format.
        aadhaarBlock?.let {
            it.filePath?.let {
                binding.tvAccCost.text = it
                binding.tvSubscription.text = ResourceUtils.getFormattedString(R.string.subscription_cost, it)
            }
        }

        // flagV must be exactly true. Null, false or a missing block hides the add-on row, the
        // subscription row and the consent row that carries the second click listener.
        if (aadhaarBlock?.flagV == true) {
            //Show
            aadhaarBlock?.fileType?.let {
                // fileType fills the add-on value and, through subscription_cost, the subscription
                // title.
                binding.tvAddOnSelected.text = it
                (binding.tvSubscriptionTitle as TextView).text = ResourceUtils.getFormattedString(R.string.subscription_cost, it)
            }
            aadhaarBlock?.fileUrl?.let{
                binding.tvAddOnConsent.text = it
            }
        } else {
            //Hide the add on part
            (binding.clAddonSelected as ConstraintLayout).visibility = View.GONE
            (binding.rlSubscription as LinearLayout).visibility = View.GONE
            (binding.llAddOnConsent as LinearLayout).visibility = View.GONE
        }

        // fileHash sets the total by assignment rather than by addition. A non-numeric value gives
        // 0, which matches the starting value, so it counts the same as skipping.
        aadhaarBlock?.let {
            it.fileHash?.let {
                binding.tvAfc.text = ResourceUtils.getFormattedString(R.string.inclusive_gst, it)
                totalAmount = it.toIntOrNull() ?: 0
            }
        }

        aadhaarBlock?.let {
            // fileSize is always displayed when present, but it is added to the total only if
            // toIntOrNull accepts it. For example, "18" adds 18, while "18.00" adds nothing.
            it.fileSize?.let {
                (binding.tvAfcTitle as TextView).text = ResourceUtils.getFormattedString(R.string.inclusive_gst, it)
                it.toIntOrNull()?.let { amount -> totalAmount += amount }
            }
        }

        aadhaarBlock?.let {
            // motherName fills the total row through talktime_in_rupees, and its numeric value is
            // also added to the running sum.
            it.motherName?.let {
                (binding.tvTotal as TextView).text = ResourceUtils.getFormattedString(R.string.talktime_in_rupees, it)
                it.toIntOrNull()?.let { amount -> totalAmount += amount }
            }
        }

        aadhaarBlock?.let {
            // For example, with fileHash "100", fileSize "18", motherName "50" and updatedBy
            // "abc", the payment summary header shows talktime_in_rupees with "168", while "abc"
            // still appears as the first cash-in text.
            it.updatedBy?.let {
                binding.tvFirstCashIn.text = ResourceUtils.getFormattedString(R.string.inclusive_gst, it)
                it.toIntOrNull()?.let { amount -> totalAmount += amount }
            }
        }

        (binding.tvPaymentSummaryTitle as TextView).text = ResourceUtils.getFormattedString(R.string.talktime_in_rupees, totalAmount.toString())

        // Observe the view model
        viewModel.firstLiveData.observe(this.viewLifecycleOwner, ObserverDispatcher(this, 0))
        // Tied to viewLifecycleOwner, so each observer is removed in onDestroyView and added again
        // on the next onViewCreated. The integer is handed to ObserverDispatcher along with the
        // fragment.
        viewModel.messageLiveData.observe(this.viewLifecycleOwner, ObserverDispatcher(this, 1))
        viewModel.thirdLiveData.observe(this.viewLifecycleOwner, ObserverDispatcher(this, 2))
    }

    /**
     * Forwards the block, possibly null, under the same "aadhaarBlock" key that onCreate reads, so
     * the next screen receives exactly what this one received.
     */
    fun navigateToNextFragment() {
        val acf = Form60SummaryFragment()
        val bundle = Bundle()
        bundle.putParcelable(
            "aadhaarBlock",
            aadhaarBlock
        )
        acf.arguments = bundle

        // Clearing the whole back stack first leaves the upcoming transaction as the only entry.
        // If activity is null, each step is skipped.
        activity?.supportFragmentManager?.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        val fragmentManager = activity?.supportFragmentManager?.beginTransaction()
        // The same string serves as both the back-stack entry name and the fragment tag.
        fragmentManager?.addToBackStack("backRestrictFragmentsTag")
        fragmentManager?.replace(R.id.frag_container, acf, "backRestrictFragmentsTag")
        fragmentManager?.commit()

    }

    companion object {
        const val NO_FLAG = 0
    }
}
