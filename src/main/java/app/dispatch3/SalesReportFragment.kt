/*
 * Shows a sales report list for the period chosen by the salesTime argument. onCreate reads that
 * argument and gets two view models. onCreateView checks every required child and builds the
 * binding. onViewCreated wires LiveData observers, the adapter, a debounced search stream and a
 * scroll listener, and onResume picks the dates and calls loadSales. Results come back through the
 * view models' LiveData to the observers attached in onViewCreated. The binding, search
 * subscription and scroll listener exist only between onCreateView and onDestroyView, so each
 * binding!! use must stay inside that window.
 */
package app.dispatch3

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.MPinDialogBinding
import app.bootstrap.MerchantApplication
import app.callbacks2.HomePermissionListener
import app.merchant.transaction.TransactionAdapter
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.android.schedulers.AndroidSchedulers
import app.screens.ScreenViewModel
import app.util4.CommonUtils2
import base.BaseUpdateFragment
import com.garnerex.retailer.core.secureView.SecureInputView
import com.pridelor.merchant.R
import com.google.firebase.analytics.FirebaseAnalytics
import com.karumi.dexter.Dexter
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import transactions.TransactionHistoryViewModel
import progress.showProgress

class SalesReportFragment : BaseUpdateFragment(), View.OnClickListener
{
    // Picks the period in onResume: 0 is today, 1 yesterday, 2 weekly and 3 monthly; null or any
    // other value matches no branch and loads nothing.
    var salesTime: Int? = null
    var salesType: Int? = null
    var reportDate: String? = null
    var startDate: String? = null
    var endDate: String? = null
    var lastSyncDate: String? = null
    lateinit var mExportSalesReportViewModel: ScreenViewModel
    lateinit var mSalesSummaryViewModel: TransactionHistoryViewModel
    var adapter: TransactionAdapter? = null
    var recyclerView: RecyclerView? = null
    // Kept so onDestroyView can remove the same instance that onViewCreated added.
    private var scrollChangedListener: ViewTreeObserver.OnScrollChangedListener? = null
    // Passed as the page argument of each loadHistory call; onResume does not reset it.
    var page = 0
    var count = 0
    var isLoading = false
    var binding: MPinDialogBinding? = null
    val pendingDisposables = io.reactivex.disposables.CompositeDisposable()
    // Holds only the search subscription; onDestroyView clears it rather than disposing it, so a
    // recreated view can add to it again.
    private val searchDisposables = io.reactivex.disposables.CompositeDisposable()
    // Number of rows requested by each loadHistory call.
    val pageSize = 20

    // Only the export text is handled: it logs an analytics event, then asks Dexter for
    // write-storage permission, and the HomePermissionListener gets the outcome.
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tv_export_data ->
            {
                val bundle = Bundle()
                // Spaces and hyphens become underscores; this literal has neither, so the event
                // name stays as written.
                val eventName = Regex("[ -]").replace("Click_Sales_FrgSales_Export_Txt", "_")
                bundle.putString("version_name", "25.9.36")
                FirebaseAnalytics.getInstance(MerchantApplication.getAppContext()).logEvent(eventName, bundle)
                Dexter.withContext(context).withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .withListener(HomePermissionListener(this, 1)).withErrorListener(
                        androidx.compose.foundation.gestures.snapping.StatelessLambdas(20)
                    ).check()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        if (bundle != null) {
            // getInt gives 0 when the key is absent, so a bundle without salesTime shows today;
            // with no arguments at all, salesTime stays null.
            salesTime = bundle.getInt("salesTime")
        }
        // Both providers are scoped to the fragment, so the view models outlive view recreation
        // and exist before onViewCreated observes them.
        mSalesSummaryViewModel = ViewModelProvider(this).get(TransactionHistoryViewModel::class.java)

        mExportSalesReportViewModel = ViewModelProvider(this).get(ScreenViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View?
    {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_sales_report, container, false)
        // Id of the child view reported when a required view is missing
        var missingId = R.id.blue_bg
        // Each lookup sets missingId first, so if blue_bg is found but rv_sales is not, the
        // exception names rv_sales, the first missing view in this order.
        val blueBg = ViewBindings.findChildViewById<TextView>(view, R.id.blue_bg)
        if (blueBg != null) {
            missingId = R.id.et_search
            val etSearch = ViewBindings.findChildViewById<SecureInputView>(view, R.id.et_search)
            if (etSearch != null) {
                // The inflated root must itself be a NestedScrollView; it fills two slots of the
                // binding.
                val root = view as NestedScrollView
                missingId = R.id.pink_bg
                val pinkBg = ViewBindings.findChildViewById<TextView>(view, R.id.pink_bg)
                if (pinkBg != null) {
                    missingId = R.id.rv_sales
                    val rvSales = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rv_sales)
                    if (rvSales != null) {
                        missingId = R.id.tv_export_data
                        val tvExportData = ViewBindings.findChildViewById<TextView>(view, R.id.tv_export_data)
                        if (tvExportData != null) {
                            missingId = R.id.tv_summary_text
                            val tvSummaryText = ViewBindings.findChildViewById<TextView>(view, R.id.tv_summary_text)
                            if (tvSummaryText != null) {
                                missingId = R.id.tv_text_totalSales
                                val tvTextTotalSales =
                                    ViewBindings.findChildViewById<TextView>(view, R.id.tv_text_totalSales)
                                if (tvTextTotalSales != null) {
                                    missingId = R.id.tv_totalSales
                                    val tvTotalSales =
                                        ViewBindings.findChildViewById<TextView>(view, R.id.tv_totalSales)
                                    if (tvTotalSales != null) {
                                        binding = MPinDialogBinding(
                                            root, blueBg, etSearch, root, pinkBg, rvSales,
                                            tvSummaryText, tvExportData, tvTextTotalSales, tvTotalSales
                                        )
                                        val bundle = Bundle()
                                        // The screen-view event is logged only once all required
                                        // views are found.
                                        val eventName = Regex("[ -]").replace("View_Sales_FrgSales_Screen", "_")
                                        bundle.putString("version_name", "25.9.36")
                                        FirebaseAnalytics.getInstance(MerchantApplication.getAppContext())
                                            .logEvent(eventName, bundle)
                                        return root
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        // Reached only when a required child is absent; the fragment cannot be shown without its
        // full binding.
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        scrollChangedListener?.let {
            // The view is already detached here; the listener sits on the window's observer.
            activity?.window?.decorView?.viewTreeObserver?.removeOnScrollChangedListener(it)
        }
        scrollChangedListener = null
        // Stops search events from reaching a view that is gone.
        searchDisposables.clear()
        // Dropped so the detached views are not held; any binding!! after this point throws.
        binding = null
    }

    // Runs on every resume, so coming back to the screen reloads with the current page; it relies
    // on the binding set in onCreateView.
    override fun onResume() {
        super.onResume()
        startDate = CommonUtils2.getCurrentDate()
        endDate = CommonUtils2.getCurrentDate()
        // For 2 and 3 both dates stay today and the period name passed as state picks the range;
        // only these two show the search input and showText.
        when (salesTime) {
            0 -> {
                (binding!!.pinView as TextView).text = "today's"
                binding!!.showText.visibility = View.GONE
                (binding!!.transitionLayout as SecureInputView).visibility = View.GONE
                loadSales(CommonUtils2.getCurrentDate(), CommonUtils2.getCurrentDate(), null)
            }

            1 -> {
                (binding!!.pinView as TextView).text = "yesterday's"
                binding!!.showText.visibility = View.GONE
                (binding!!.transitionLayout as SecureInputView).visibility = View.GONE
                // The stored dates follow the loaded range, here yesterday at both ends.
                startDate = CommonUtils2.getYesterdayDate()
                endDate = CommonUtils2.getYesterdayDate()
                loadSales(CommonUtils2.getYesterdayDate(), CommonUtils2.getYesterdayDate(), null)
            }

            2 -> {
                (binding!!.pinView as TextView).text = "weekly"
                binding!!.showText.visibility = View.VISIBLE
                (binding!!.transitionLayout as SecureInputView).visibility = View.VISIBLE
                loadSales(CommonUtils2.getCurrentDate(), CommonUtils2.getCurrentDate(), "weekly")
            }

            3 -> {
                (binding!!.pinView as TextView).text = "monthly"
                binding!!.showText.visibility = View.VISIBLE
                (binding!!.transitionLayout as SecureInputView).visibility = View.VISIBLE
                loadSales(CommonUtils2.getCurrentDate(), CommonUtils2.getCurrentDate(), "monthly")
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observe the LiveData from ViewModel
        mSalesSummaryViewModel.history.observe(viewLifecycleOwner, TxnResultObserver(this, 0))
        // These observers are tied to viewLifecycleOwner, so they are removed with the view and a
        // recreated view does not register duplicates.
        mSalesSummaryViewModel.errors.observe(viewLifecycleOwner, TxnResultObserver(this, 1))
        mExportSalesReportViewModel.resultData.observe(viewLifecycleOwner, TxnResultObserver(this, 2))
        mExportSalesReportViewModel.statusData.observe(viewLifecycleOwner, TxnResultObserver(this, 3))

        val itemList = ArrayList<Any>()
        // adapter stays null if the fragment has no context at this point.
        adapter = context?.let { TransactionAdapter(it) }
        (binding!!.hideText as RecyclerView).adapter = adapter

        binding!!.showText.setOnClickListener(this)

        // skipInitialValue ignores the text present at subscribe time, and debounce waits for 300
        // ms of quiet, so three quickly typed letters emit once; results arrive on the main
        // thread.
        val searchDisposable = RxTextView.textChangeEvents((binding!!.transitionLayout as SecureInputView)).skipInitialValue()
            .debounce(300L, TimeUnit.MILLISECONDS)
            .distinctUntilChanged()
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(ForwardingObserver(this, 0))
        searchDisposables.add(searchDisposable)

        val nestedScrollView = (binding!!.cancelButton as NestedScrollView)
        val salesList = (binding!!.hideText as RecyclerView)
        val searchView = (binding!!.transitionLayout as SecureInputView)
        // The RecyclerView does not scroll on its own, so paging must watch the NestedScrollView,
        // which gets the listener below.
        ViewCompat.setNestedScrollingEnabled(salesList, false)
        nestedScrollView.viewTreeObserver?.addOnScrollChangedListener(
            InfiniteScrollListener(this, nestedScrollView, salesList, searchView, 0)
                .also { scrollChangedListener = it }
        )
    }

    // Shows the activity's progress indicator when attached; the view model's results return
    // through the history or errors observers.
    fun loadSales(startTime: String, endTime: String, state: String?) {
        activity?.let { showProgress(it) }
        mSalesSummaryViewModel.loadHistory(startTime, page, endTime, state, pageSize)
    }
}
