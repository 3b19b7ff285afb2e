/*
 * Shows one pager page of commission history by requesting the last ten days of reports through a
 * DashboardViewModel, with a progress bar shown while it waits. onCreate reads the position,
 * onViewCreated creates the view model and loads filters from the activity intent, and onResume,
 * which needs both, resets the old result, sends the request and attaches observers that onPause
 * removes. Whether any filter is unchecked decides between a plain date-range body and a filtered
 * one.
 */
package app.earnings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager.LayoutParams.FLAG_SECURE
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.jalronex.ObserverFunctionAdapter
import app.analytics.CommonUtils2
import app.binding.ContainerBinding
import app.debitcard.ui2.ResultCallback
import app.viewmodel.DashboardViewModel
import com.zalmevex.apblib.BaseEventFragment
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.garnerex.retailer.feature.myearnings.dto.Filters
import com.pridelor.merchant.R
import com.google.gson.Gson
import commission.request.CommissionHistoryBody
import commission.request.CommissionHistoryWithFiltersBody
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class CommissionHistoryFragment : BaseEventFragment() {
    var binding: ContainerBinding? = null
    private lateinit var myEarningsViewModel: DashboardViewModel

    private var position = 0
    /**
     * When true, every filter is marked checked before each request, so the unfiltered body is
     * always sent.
     */
    private var resetRequested = false
    private var filters: ArrayList<Filters> = ArrayList()

    private var gson = Gson()


    override fun getEventJourneyName() = FirebaseJourneyName.MYEARNING
    override fun getEventScreenName() = FirebaseScreenName.COMMISSION

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The flag goes on the host activity's window, not just this fragment's view, so it stays
        // in effect after the fragment is gone.
        requireActivity().window.setFlags(
            FLAG_SECURE, FLAG_SECURE
        )
        arguments?.let {
            if (requireArguments().containsKey("key_position")) {
                position = requireArguments().getInt("key_position", 0)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = inflater.inflate(
            R.layout.commission_viewpager_item, container, false
        )
        // Tracks which lookup failed so the exception names the first missing view, e.g.
        // data_progress when the recycler exists but the progress bar does not.
        var missingId = R.id.commisionHistoryRecyler
        val recycler = ViewBindings.findChildViewById<RecyclerView>(v, R.id.commisionHistoryRecyler)
        if (recycler != null) {
            missingId = R.id.data_progress
            val progress = ViewBindings.findChildViewById<ProgressBar>(v, R.id.data_progress)
            if (progress != null) {
                binding = ContainerBinding(v as RelativeLayout, recycler, progress, 3)
                return binding!!.root
            }
        }
        val resourceName = v.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onPause() {
        super.onPause()
        // Removing here and observing again in onResume keeps one observer per resume instead of
        // adding another each time.
        myEarningsViewModel.primaryData.removeObservers(viewLifecycleOwner)
        myEarningsViewModel.primaryError.removeObservers(viewLifecycleOwner)
    }

    override fun onResume() {
        super.onResume()
        myEarningsViewModel.primaryData.value = null
        (binding!!.footerBinding as ProgressBar).visibility = View.VISIBLE
        val filterNames = java.util.ArrayList<String>()
        for (filter in filters) if (filter.isChecked) filterNames.add(filter.title)

        requestEarnings()

        myEarningsViewModel.primaryData.observe(
            viewLifecycleOwner, ObserverFunctionAdapter(EarningsObserver(this), 14)
        )
        myEarningsViewModel.primaryError.observe(
            viewLifecycleOwner, ObserverFunctionAdapter(ResultCallback(this, 20), 14)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        myEarningsViewModel = ViewModelProvider(this)[DashboardViewModel::class.java]

        filters.clear()

        // True only when the argument exists and is true; a missing key or missing arguments give
        // false.
        resetRequested = arguments?.getBoolean("key_reset") == true

        // Without this extra the list stays empty, which later leads to the unfiltered request.
        if (requireActivity().intent.hasExtra("filters")) {
            filters =
                requireActivity().intent.getParcelableArrayListExtra<Filters>("filters")!!
        }
    }

    fun requestEarnings() {
        val pattern = "dd-MMM-yyyy"
        val toDate =
            CommonUtils2.formatNow(SimpleDateFormat(pattern, Locale.ENGLISH))

        // The from date is today minus nine days, so the range covers ten calendar days, both ends
        // formatted as dd-MMM-yyyy with English month names.
        val expectedFromDate = Calendar.getInstance()
        expectedFromDate.add(Calendar.DAY_OF_YEAR, -9)

        val fromDate =
            SimpleDateFormat(pattern, Locale.ENGLISH).format(expectedFromDate.time)


        val statuses = mutableListOf<String>()

        // True when every filter is checked, including an empty list; e.g. three filters with two
        // checked add two titles to statuses and set this false.
        var filterAll = true
        if (resetRequested) {
            for (filter in filters) {
                filter.isChecked = true
            }
        }
        for (filter in filters) {
            if (filter.isChecked) statuses.add(filter.title)
            else filterAll = false
        }

        if (!filterAll) {
            // Filtered requests always ask for these four payment statuses; only the category list
            // follows the checked filters.
            val paymentStatus = listOf("PENDING", "FAILED", "PROCESSED", "SUCCESS")
            val payload = CommissionHistoryWithFiltersBody(
                paymentStatus = paymentStatus, fromDate = fromDate, tranCategory = statuses, toDate = toDate
            )

            myEarningsViewModel.fetchReport(null, payload, position, 30)
        } else {
            val payload = CommissionHistoryBody(fromDate, toDate)

            myEarningsViewModel.fetchReport(payload, null, position, 30)
        }
    }
}
