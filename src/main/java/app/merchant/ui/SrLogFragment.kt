/*
 * Shows service request logs for the last 30 days. Creating the view registers for bus events,
 * builds a date-range where clause and submits FetchDistTxnCrmTask with it. The AccountHolder
 * reply dismisses the progress dialog, and a reply that is null or has a non-zero code ends with a
 * toast.
 */
package app.merchant.ui

import ai.dalnelin.androidsdk.NullOnlyCast
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.model.AccountHolder
import app.network.tasks.FetchDistTxnCrmTask
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.MainThreadHolder
import com.zalmevex.apblib.util.ThreadPools
import com.pridelor.merchant.R
import complaint.QueryParams
import org.greenrobot.eventbus.Subscribe
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class SrLogFragment : Fragment() {
    lateinit var rootView: View
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireActivity().window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        rootView = inflater.inflate(R.layout.frag_sr_log, container, false)

        // Registered before the task is submitted so the reply cannot be missed. onDestroyView
        // unregisters.
        MainThreadHolder.bus.register(this)

        val tv_title = rootView.findViewById<TextView>(R.id.tv_frag_sr_log_title)
        tv_title.text = "My account-SR Logs"

        val srLogList = rootView.findViewById<ListView>(R.id.lv_mer_srlog)

        val queryParams = QueryParams()

        val current = Calendar.getInstance()
        // The two-digit year matches the dd-MON-yy mask passed to to_date in the where clause. The
        // month name is always formatted in English.
        val format: DateFormat = SimpleDateFormat("dd-MMM-yy", Locale.ENGLISH)
        val end = format.format(current.getTime())

        // Start of the range: 30 days back
        current.setTimeInMillis(current.getTimeInMillis() - 30L * 24 * 60 * 60 * 1000)
        val start = format.format(current.getTime())

        // Both dates go between colons with the dd-MON-yy mask. With start S and end E the text
        // reads entryDateTime BETWEEN to_date (:S:,:dd-MON-yy:) and to_date (:E:,:dd-MON-yy:).
        val whereClause =
            StringBuilder("entryDateTime BETWEEN to_date (:").append(start).append(":,:dd-MON-yy:) and to_date (:")
                .append(end).append(":,:dd-MON-yy:)")

        queryParams.setRecordsPerRequestDefault()
        queryParams.setStartIndexZero()
        queryParams.setWhereClause(whereClause.toString())

        // Dismissed by onSRLogListFetched when the reply event arrives.
        DialogUtil.showProgress(activity)

        ThreadPools.executor.submit(
            FetchDistTxnCrmTask(
                queryParams
            )
        )

        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        MainThreadHolder.bus.unregister(this)
    }


    @Subscribe
    fun onSRLogListFetched(event: AccountHolder) {
        DialogUtil.dismissProgress()

        val res = event.source
        if (res != null && res.getCode() == 0) {
            NullOnlyCast.m(res.data)
            context
            throw NullPointerException()
        }
        Toast.makeText(context, "SR Logs Don't Fetched", Toast.LENGTH_SHORT).show()
    }
}
