package app.ui

import android.Manifest
import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ListAdapter
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import app.config.MerchantOptions
import app.dto.request.StatementRequest
import app.network3.AcqLogTask
import com.bumptech.glide.LocationChecks
import com.garnerex.retailer.feature.myinfo.response.FetchAcquisitionResponse
import com.pridelor.merchant.R
import com.zalmevex.apblib.BaseEventFragment
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.MainThreadHolder
import com.zalmevex.apblib.util.PermissionUtils
import com.zalmevex.apblib.util.ThreadPools
import org.greenrobot.eventbus.Subscribe
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * Acquisition log of CommissionMeterActivity (4001): the customers acquired in a date range of at
 * most 30 days, fetched from acqLog.action.
 */
class AcquisitionLogFragment : BaseEventFragment() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    // The adapter of the last search's rows; a new search drops it.
    @JvmField
    var helper: ListAdapter? = null

    lateinit var listView: ListView
    lateinit var dateRangeOuter: LinearLayout
    lateinit var dateRangeInner: RelativeLayout
    lateinit var emptyView: TextView
    lateinit var fromDateText: TextView
    lateinit var toDateText: TextView
    lateinit var summaryText: TextView
    lateinit var fromDatePicker: DatePickerDialog
    lateinit var toDatePicker: DatePickerDialog
    lateinit var fromDate: Date
    lateinit var toDate: Date

    // The range as the request sends it, yyyy-MM-dd.
    @JvmField
    var startDateParam: String = ""

    @JvmField
    var formattedDate: String = ""

    override fun getEventJourneyName() = FirebaseJourneyName.INFO

    override fun getEventScreenName() = FirebaseScreenName.ACQUISITION_LOG

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.frag_my_info_ledger, container, false)
        MainThreadHolder.mainThreadConsumer.register(this)
        listView = rootView.findViewById(R.id.lv_my_info_ledger)
        val header = inflater.inflate(R.layout.tranx_list_header, null)
        listView.addHeaderView(header)
        dateRangeOuter = header.findViewById(R.id.ll_header_outer)
        dateRangeInner = header.findViewById(R.id.rl_header_inner)
        emptyView = header.findViewById(R.id.tv_empty_view)
        fromDateText = header.findViewById(R.id.tv_from_date)
        toDateText = header.findViewById(R.id.tv_to_date)
        summaryText = header.findViewById(R.id.tv_summary)

        val requestFormat = SimpleDateFormat("yyyy-MM-dd")
        val labelFormat = SimpleDateFormat("dd MMM yyyy")
        val calendar = Calendar.getInstance()
        toDate = calendar.time
        fromDate = calendar.time
        formattedDate = requestFormat.format(toDate)
        startDateParam = requestFormat.format(fromDate)
        setToDateLabel(toDate, labelFormat)
        setFromDateLabel(fromDate, labelFormat)
        toDatePicker = DatePickerDialog(
            requireActivity(), TransactionDateListener(this, requestFormat, 0),
            calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH]
        )
        fromDatePicker = DatePickerDialog(
            requireActivity(), TransactionDateListener(this, requestFormat, 1),
            calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH]
        )
        toDatePicker.datePicker.maxDate = Date().time
        fromDatePicker.datePicker.maxDate = Date().time
        updateSummaryText()

        dateRangeOuter.visibility = View.VISIBLE
        dateRangeInner.visibility = View.GONE
        emptyView.visibility = View.GONE
        header.findViewById<View>(R.id.tv_modify).setOnClickListener(TransactionClickListener(this, 0))
        header.findViewById<View>(R.id.tv_cancel).setOnClickListener(TransactionClickListener(this, 1))
        fromDateText.setOnClickListener(TransactionClickListener(this, 2))
        toDateText.setOnClickListener(TransactionClickListener(this, 3))
        header.findViewById<View>(R.id.tv_search).setOnClickListener(TransactionClickListener(this, 4))
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requestLocationData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        MainThreadHolder.mainThreadConsumer.unregister(this)
    }

    fun daysBetween(startDate: Date?, endDate: Date?): Int = LedgerFragment.daysBetween(startDate, endDate)

    fun setFromDateLabel(date: Date, format: SimpleDateFormat) {
        fromDateText.text = "FROM\n" + format.format(date)
    }

    fun setToDateLabel(date: Date, format: SimpleDateFormat) {
        toDateText.text = "TO\n" + format.format(date)
    }

    fun updateSummaryText() {
        summaryText.text = getString(
            R.string.message_history_header,
            fromDateText.text.toString().substring(5),
            toDateText.text.toString().substring(3)
        )
    }

    /**
     * Sends the request once location permission, the location setting and the location checks
     * pass; otherwise asks for the location first.
     */
    fun requestLocationData() {
        if (!PermissionUtils.hasPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
            || !AppUtil.isLocationEnabled(requireActivity())
        ) {
            initiateLocation(true)
            return
        }
        if (!LocationChecks.i() || !LocationChecks.j()) {
            AppUtil.showErrorDialog(requireContext(), getString(R.string.latlon_not_match))
            return
        }
        val request = StatementRequest().apply {
            setSessionId(AppUtil.generateRandomId())
            setFromDate(startDateParam)
            setToDate(formattedDate)
            setDefaultLanguage()
            setRappChannel()
            setVer(MerchantOptions.versionName)
        }
        DialogUtil.showProgress(requireActivity())
        ThreadPools.singleExecutor.submit(AcqLogTask(request))
    }

    @Subscribe
    fun onAcquisitionReceived(response: FetchAcquisitionResponse) {
        DialogUtil.dismissProgress()
        if (response.isSuccessful && response.responseDTO != null) {
            emptyView.visibility = View.GONE
        } else {
            emptyView.visibility = View.VISIBLE
            emptyView.text = response.messageText ?: getString(R.string.unable_to_connect_servers)
        }
    }
}
