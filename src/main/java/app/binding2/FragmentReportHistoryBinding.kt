package app.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.garnerex.retailer.core.secureView.SecureInputView
import com.pridelor.merchant.R

/** Binding of fragment_report_history, the transaction and recharge report history screens. */
class FragmentReportHistoryBinding private constructor(
    private val rootView: NestedScrollView,
    btnReportHistorySearch: Button,
    val clDownloadShare: LinearLayout,
    val clEmptyState: LinearLayout,
    val downloadComplete: ImageView,
    val etSearch: SecureInputView,
    val fromDateValue: TextView,
    val imgFilter: ImageView,
    val pbDownloading: ProgressBar,
    val rlDownloadStatus: RelativeLayout,
    val rlFromDate: RelativeLayout,
    val rlToDate: RelativeLayout,
    val rvTxnHistory: RecyclerView,
    val toDateValue: TextView,
    val tvCollectionValue: TextView,
    val tvDownload: TextView,
    val tvDownloadStatus: TextView,
    val tvEmptystate: TextView,
    val tvExportData: TextView,
    val tvShareNow: TextView,
    val tvTotalPaymentsCount: TextView
) : ViewBinding {
    val nestedScrollView: NestedScrollView get() = rootView

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentReportHistoryBinding {
            val view = inflater.inflate(R.layout.fragment_report_history, parent, false)
            if (attachToParent) parent?.addView(view)
            fun <T : View> required(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            return FragmentReportHistoryBinding(
                view as NestedScrollView, required(R.id.btn_report_history_search),
                required(R.id.cl_download_share), required(R.id.cl_empty_state),
                required(R.id.download_complete), required(R.id.et_search), required(R.id.from_date_value),
                required(R.id.imgFilter), required(R.id.pb_downloading), required(R.id.rl_download_status),
                required(R.id.rl_from_date), required(R.id.rl_to_date), required(R.id.rv_txn_history),
                required(R.id.to_date_value), required(R.id.tv_collection_value), required(R.id.tv_download),
                required(R.id.tv_download_status), required(R.id.tv_emptystate),
                required(R.id.tv_export_data), required(R.id.tv_share_now),
                required(R.id.tv_total_payments_count)
            )
        }
    }
}
