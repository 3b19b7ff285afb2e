package app.galvara

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.documents.DocumentListViewModel
import com.pridelor.merchant.R
import com.zalmevex.apblib.BaseEventFragment
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.util.DialogUtil
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * My earnings' statement of account (CommonNavigationActivity MY_EARNINGS_SOA): pick a date range,
 * ask for its statement (api/v1/rnm-soa/submitRequest, through DelayedSoaInitCoroutine) and see the
 * statements asked for (api/v1/rnm-soa/view). Failures come back as toasts (ErrorDisplayLambda).
 */
class ErrorMessageFragment : BaseEventFragment() {
    /** The range's first and last day, in epoch milliseconds, as text; null until picked. */
    var startDate: String? = null
    var endDate: String? = null
    lateinit var mGalvaRaViewModel: DocumentListViewModel
    lateinit var mViewSoaDownloadsViewModel: ViewSoaDownloadsViewModel

    override fun getEventScreenName(): FirebaseScreenName? = null

    override fun getEventJourneyName(): FirebaseJourneyName? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_my_earnings_soa, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mGalvaRaViewModel = ViewModelProvider(this)[DocumentListViewModel::class.java]
        mGalvaRaViewModel.appContext = requireContext().applicationContext
        mViewSoaDownloadsViewModel = ViewModelProvider(this)[ViewSoaDownloadsViewModel::class.java]
        val list = view.findViewById<ListView>(R.id.lv_soa_downloads)
        mGalvaRaViewModel.successData.observe(viewLifecycleOwner) { DialogUtil.dismissProgress() }
        mGalvaRaViewModel.errorData.observe(viewLifecycleOwner) { ErrorDisplayLambda(this, 0).invoke(it) }
        mViewSoaDownloadsViewModel.downloads.observe(viewLifecycleOwner) { data ->
            val items = (data as? List<*>)?.map { it.toString() } ?: emptyList()
            list.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, items)
        }
        mViewSoaDownloadsViewModel.error.observe(viewLifecycleOwner) { ErrorDisplayLambda(this, 2).invoke(it) }

        val from = view.findViewById<TextView>(R.id.tv_soa_from)
        val to = view.findViewById<TextView>(R.id.tv_soa_to)
        from.setOnClickListener { pickDate(from, true) }
        to.setOnClickListener { pickDate(to, false) }
        view.findViewById<View>(R.id.btn_soa_submit).setOnClickListener {
            if (startDate == null || endDate == null || startDate!!.toLong() > endDate!!.toLong()) {
                Toast.makeText(context, getString(R.string.soa_select_dates), Toast.LENGTH_SHORT).show()
            } else {
                DialogUtil.showProgress(context)
                lifecycleScope.launch { DelayedSoaInitCoroutine(this@ErrorMessageFragment).invoke(this) }
            }
        }
        mViewSoaDownloadsViewModel.refreshDownloads()
    }

    private fun pickDate(view: TextView, start: Boolean) {
        val now = Calendar.getInstance()
        val picker = DatePickerDialog(requireContext(), { _, year, month, day ->
            val day0 = Calendar.getInstance().apply { clear(); set(year, month, day) }
            if (!start) day0.add(Calendar.MILLISECOND, 24 * 60 * 60 * 1000 - 1)
            if (start) startDate = day0.timeInMillis.toString() else endDate = day0.timeInMillis.toString()
            view.text = SimpleDateFormat("dd MMM yyyy", Locale.US).format(day0.time)
        }, now[Calendar.YEAR], now[Calendar.MONTH], now[Calendar.DAY_OF_MONTH])
        picker.datePicker.maxDate = now.timeInMillis
        picker.show()
    }
}
