/*
 * Builds the form's view binding by hand and routes every click through one onClick that branches
 * on the clicked view's id. The report-type and date-range fields each open a freshly built bottom
 * sheet. Proceed checks the two shown texts plus the fromDate and toDate fields, and only when all
 * are present adds CommissionReportListFragment with them in a Bundle. The binding field exists
 * only from onCreateView to onDestroyView, and every later use goes through ?. calls, so view work
 * does nothing once the view is gone.
 */
package app.reports

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.JalroNexFormBinding
import app.binding.ProfileHeaderBinding
import app.binding.SoundboxLanguageSelectBinding
import app.binding.ToolbarBinding
import app.beneficiary2.CallbackDispatcher
import app.daterange.DateRangeAdapter
import app.daterange.ReportTypeAdapter
import app.errors2.SelectableItem
import com.zalmevex.apblib.BaseEventFragment
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.pridelor.merchant.R
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Form for a commission report: the user picks a report type and a date range, and Proceed opens
 * CommissionReportListFragment with them.
 */
class CommissionReportFragment : BaseEventFragment(), View.OnClickListener {
    override fun getEventJourneyName(): FirebaseJourneyName = FirebaseJourneyName.COMMISSION_REPORT

    /**
     * Hand-built binding, non-null only between onCreateView and onDestroyView; any code touching
     * views must allow for null.
     */
    var binding: JalroNexFormBinding? = null
    /**
     * Start of the chosen range as text; Proceed refuses to continue while this or toDate is null,
     * and reformats both with AppUtil.formatDate before passing them on.
     */
    var fromDate: String? = null
    var toDate: String? = null
    /**
     * Adapter of the most recently opened date-range sheet, replaced each time that sheet is
     * opened.
     */
    var dateRangeAdapter: DateRangeAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val callback = BackPressCallback(this, 0)
        // Registered with this fragment as lifecycle owner, so the dispatcher uses the callback
        // only while the fragment is started and removes it when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_generate_report, container, false)
        // Bind the layout's views; missingId names the first one that is not found.
        var missingId = R.id.button_proceed
        // On success the block returns from onCreateView itself, so the throw after it runs only
        // when a lookup hits return@run. For example, if tv_date_range is absent, missingId was
        // set to that id just before the lookup, and the exception message names it.
        run {
            val buttonProceed = ViewBindings.findChildViewById<Button>(view, R.id.button_proceed) ?: return@run
            missingId = R.id.card_commission
            val cardCommission = ViewBindings.findChildViewById<CardView>(view, R.id.card_commission) ?: return@run
            missingId = R.id.cl_commission_report
            val clCommissionReport =
                ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.cl_commission_report) ?: return@run
            missingId = R.id.divider
            val divider = ViewBindings.findChildViewById<View>(view, R.id.divider) ?: return@run
            missingId = R.id.tool_bar_reports
            val toolbarView = ViewBindings.findChildViewById<View>(view, R.id.tool_bar_reports) ?: return@run
            // The toolbar is an included layout, so its own binding is built from the root view
            // found for it.
            val toolbar = ToolbarBinding.bind(toolbarView)
            missingId = R.id.tv_date_range
            val tvDateRange = ViewBindings.findChildViewById<TextView>(view, R.id.tv_date_range) ?: return@run
            missingId = R.id.tv_date_range_error
            val tvDateRangeError =
                ViewBindings.findChildViewById<TextView>(view, R.id.tv_date_range_error) ?: return@run
            missingId = R.id.tv_report_type
            val tvReportType = ViewBindings.findChildViewById<TextView>(view, R.id.tv_report_type) ?: return@run
            missingId = R.id.tv_report_type_error
            val tvReportTypeError =
                ViewBindings.findChildViewById<TextView>(view, R.id.tv_report_type_error) ?: return@run
            missingId = R.id.tvs_date_range
            val tvsDateRange = ViewBindings.findChildViewById<TextView>(view, R.id.tvs_date_range) ?: return@run
            missingId = R.id.tvs_report_type
            val tvsReportType = ViewBindings.findChildViewById<TextView>(view, R.id.tvs_report_type) ?: return@run
            // The inflated root is cast to ConstraintLayout; a root of any other type fails here
            // with ClassCastException rather than the missing-view error.
            binding = JalroNexFormBinding(
                view as ConstraintLayout,
                buttonProceed,
                cardCommission,
                clCommissionReport,
                divider,
                toolbar,
                tvDateRange,
                tvDateRangeError,
                tvReportType,
                tvReportTypeError,
                tvsDateRange,
                tvsReportType
            )
            // The title is set through a cast that leaves the text unchanged if tvToolbarTitle is
            // not a TextView.
            val title = resources.getString(R.string.reports_title)
            (binding?.toolbar?.tvToolbarTitle as? TextView)?.text = title
            return binding?.getRoot()
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the fragment does not keep destroyed views; later ?.
        // accesses on binding then do nothing.
        binding = null
    }

    override fun getEventScreenName(): FirebaseScreenName = FirebaseScreenName.COMMISSION_REPORT

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This fragment is the single listener for all four views, and onClick tells them apart by
        // id.
        binding?.tvsReportType?.setOnClickListener(this)
        binding?.tvsDateRange?.setOnClickListener(this)
        binding?.buttonProceed?.setOnClickListener(this)
        (binding?.toolbar?.ivBack as? View)?.setOnClickListener(this)

        // Restores the last stored selections into the two fields; an unset key yields the empty
        // default, which leaves the field blank.
        if (AppUtils2.getPreference("selReportType", "") != null) {
            binding?.tvsReportType?.setText(AppUtils2.getPreference("selReportType", ""))
        }
        if (AppUtils2.getPreference("selDateRange", "") != null) {
            binding?.tvsDateRange?.setText(AppUtils2.getPreference("selDateRange", ""))
        }
    }

    override fun onClick(view: View?) {
        // A null view gives a null id that matches no branch, so the click is ignored.
        val id = view?.id
        if (id == R.id.tvs_report_type) {
            // Only one report type is offered to the sheet's adapter.
            val reportTypeList = listOf("Commission report")
            // Each tap builds a new dialog and layout; nothing from an earlier sheet is reused.
            val dialog = BottomSheetDialog(requireContext())
            val customLayout =
                LayoutInflater.from(context).inflate(R.layout.bottom_sheet_report_type, null, false)
            // Bind the sheet's views; missingId names the first one that is not found.
            var missingId = R.id.cl_report_type
            run {
                val clReportType =
                    ViewBindings.findChildViewById<ConstraintLayout>(customLayout, R.id.cl_report_type) ?: return@run
                missingId = R.id.rv_report_type
                val rvReportType =
                    ViewBindings.findChildViewById<RecyclerView>(customLayout, R.id.rv_report_type) ?: return@run
                missingId = R.id.tv_report_type
                val tvReportType =
                    ViewBindings.findChildViewById<TextView>(customLayout, R.id.tv_report_type) ?: return@run
                missingId = R.id.view_close
                val viewClose = ViewBindings.findChildViewById<View>(customLayout, R.id.view_close) ?: return@run
                missingId = R.id.view_top
                val viewTop = ViewBindings.findChildViewById<View>(customLayout, R.id.view_top) ?: return@run
                val binding = SoundboxLanguageSelectBinding(
                    customLayout as ConstraintLayout,
                    clReportType,
                    rvReportType,
                    tvReportType,
                    viewClose,
                    viewTop,
                    0
                )
                // The adapter gets the type list plus a CallbackDispatcher holding this fragment
                // and the dialog.
                rvReportType.adapter =
                    ReportTypeAdapter(reportTypeList, CallbackDispatcher(8, this, dialog))
                viewClose.setOnClickListener(DismissClickListener(dialog, 0))
                dialog.setContentView(binding.getRoot())

                // design_bottom_sheet is the Material container around the content, created by
                // setContentView, so this lookup must follow it; clearing its background leaves
                // only the custom layout's own background visible.
                val bottomSheet =
                    dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
                bottomSheet?.background = null

                dialog.show()
                // Returns from onClick, so the throw below runs only when a view lookup failed.
                return
            }
            throw NullPointerException(
                "Missing required view with ID: " + customLayout.resources.getResourceName(missingId)
            )
        } else if (id == R.id.tvs_date_range) {
            // Fixed range labels; the handler below receives the same list the adapter shows.
            val dateRangeList = listOf(
                SelectableItem("Today"),
                SelectableItem("Last 7 days"),
                SelectableItem("Last 15 days"),
                SelectableItem("Last 31 days")
            )
            val dialog = BottomSheetDialog(requireContext())
            val customLayout =
                LayoutInflater.from(context).inflate(R.layout.bottom_sheet_date_range, null, false)
            // Bind the sheet's views; missingId names the first one that is not found.
            var missingId = R.id.cl_parent
            run {
                val clParent =
                    ViewBindings.findChildViewById<ConstraintLayout>(customLayout, R.id.cl_parent) ?: return@run
                missingId = R.id.cv_date_range
                val cvDateRange =
                    ViewBindings.findChildViewById<CardView>(customLayout, R.id.cv_date_range) ?: return@run
                missingId = R.id.rv_date_range
                val rvDateRange =
                    ViewBindings.findChildViewById<RecyclerView>(customLayout, R.id.rv_date_range) ?: return@run
                missingId = R.id.tv_date_range
                val tvDateRange =
                    ViewBindings.findChildViewById<TextView>(customLayout, R.id.tv_date_range) ?: return@run
                missingId = R.id.view_close
                val viewClose = ViewBindings.findChildViewById<View>(customLayout, R.id.view_close) ?: return@run
                missingId = R.id.view_top
                val viewTop = ViewBindings.findChildViewById<View>(customLayout, R.id.view_top) ?: return@run
                val binding = ProfileHeaderBinding(
                    customLayout as ConstraintLayout,
                    clParent,
                    cvDateRange,
                    rvDateRange,
                    tvDateRange,
                    viewClose,
                    viewTop,
                    0
                )
                // The selection handler holds this fragment, the labels and the dialog.
                val adapter: DateRangeAdapter? = DateRangeAdapter(
                    DateRangeSelectionHandler(
                        this,
                        dateRangeList,
                        dialog
                    )
                )
                rvDateRange.adapter = adapter
                dateRangeAdapter = adapter
                if (adapter != null) {
                    // Because a new adapter is made on every opening, the labels are appended
                    // exactly once and the whole list is redrawn, with no duplicates from earlier
                    // sheets.
                    adapter.items.addAll(dateRangeList)
                    adapter.notifyDataSetChanged()
                }
                viewClose.setOnClickListener(DismissClickListener(dialog, 1))
                dialog.setContentView(binding.getRoot())
                val bottomSheet =
                    dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
                if (bottomSheet != null) {
                    bottomSheet.background = null
                }
                dialog.show()
                return
            }
            throw NullPointerException(
                "Missing required view with ID: " + customLayout.resources.getResourceName(missingId)
            )
        } else if (id == R.id.button_proceed) {
            // The report type is checked first, and because of the else-if a missing date range is
            // flagged only once a report type is present. For example, with both fields empty only
            // the report-type error shows.
            var isValid = true
            if (binding?.tvsReportType?.text.isNullOrEmpty()) {
                isValid = false
                binding?.tvsReportType?.setBackgroundResource(R.drawable.report_spinner_background_red)
                binding?.tvReportTypeError?.visibility = View.VISIBLE
            } else if (binding?.tvsDateRange?.text.isNullOrEmpty() || fromDate == null || toDate == null) {
                isValid = false
                binding?.tvsDateRange?.setBackgroundResource(R.drawable.report_spinner_background_red)
                binding?.tvDateRangeError?.visibility = View.VISIBLE
            }
            if (isValid) {
                val bundle = Bundle()
                bundle.putString("reportType", binding?.tvsReportType?.text.toString())
                // The result is typed String? and goes into the bundle as is, so the list fragment
                // may receive null.
                val fromDateInRequiredFormat: String? =
                    AppUtil.formatDate("dd MMM yyyy", "dd-MMM-yyyy", fromDate)
                val toDateInRequiredFormat: String? =
                    AppUtil.formatDate("dd MMM yyyy", "dd-MMM-yyyy", toDate)
                bundle.putString("fromDate", fromDateInRequiredFormat)
                bundle.putString("toDate", toDateInRequiredFormat)
                val fragment: Fragment = CommissionReportListFragment()
                fragment.setArguments(bundle)
                val manager = requireActivity().supportFragmentManager
                val ft: FragmentTransaction = manager.beginTransaction()
                ft.addToBackStack(null)
                // add keeps this form underneath the list in frag_container_reports, and
                // addToBackStack(null) lets a back press pop the list and return to the form.
                ft.add(R.id.frag_container_reports, fragment, null)
                ft.commit()
            }
        } else if (id == R.id.iv_back) {
            // The back arrow finishes the whole activity instead of popping the fragment back
            // stack.
            if (getActivity() != null) {
                getActivity()!!.finish()
            }
        }
    }
}
