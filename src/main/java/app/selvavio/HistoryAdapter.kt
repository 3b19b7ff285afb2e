/*
 * A ListAdapter for history rows. onCreateViewHolder inflates the history item layout and wraps
 * its looked-up child views in a ProfileHeaderBinding held by a HistoryViewHolder. getItemId,
 * onBindViewHolder and HistoryDiffCallback throw for every item. getItemCount reads historyList,
 * while getItemId reads through getItem from the list that ListAdapter itself holds.
 */
package app.selvavio

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.ProfileHeaderBinding
import app.history.HistoryListener
import com.garnerex.retailer.core.customview.RegulerTextView
import com.pridelor.merchant.R

class HistoryAdapter(val context: Context, listeners: HistoryListener) : ListAdapter<Any, RecyclerView.ViewHolder>(HistoryDiffCallback()) {

    /**
     * Handed on to each HistoryViewHolder created in onCreateViewHolder.
     */
    val listeners: HistoryListener = listeners

    val historyList: ArrayList<Any> = ArrayList()

    override fun getItemCount(): Int {
        // When historyList is empty no rows exist, so onBindViewHolder is never called.
        return historyList.size
    }

    // History items have no concrete type in this build: a present item fails the cast to it.
    override fun getItemId(position: Int): Long {
        if (getItem(position) != null) {
            throw ClassCastException()
        }
        throw NullPointerException()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val wrapper = holder as HistoryViewHolder
        val item = historyList[position]
        // History items have no concrete type in this build, so no item can be bound.
        throw ClassCastException()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.empoler_registration_history_item, parent, false)
        // missingId moves forward before each lookup, in the order ll_frame, ll_second, ll_top,
        // then the three text views, so the exception names the first one missing.
        var missingId = R.id.ll_frame
        val llFrame = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.ll_frame)
        if (llFrame != null) {
            missingId = R.id.ll_second
            val llSecond = ViewBindings.findChildViewById<LinearLayoutCompat>(view, R.id.ll_second)
            if (llSecond != null) {
                missingId = R.id.ll_top
                val llTop = ViewBindings.findChildViewById<LinearLayoutCompat>(view, R.id.ll_top)
                if (llTop != null) {
                    missingId = R.id.tvEmpCompName
                    val tvEmpCompName = ViewBindings.findChildViewById<RegulerTextView>(view, R.id.tvEmpCompName)
                    if (tvEmpCompName != null) {
                        missingId = R.id.tvEmpName
                        val tvEmpName = ViewBindings.findChildViewById<RegulerTextView>(view, R.id.tvEmpName)
                        if (tvEmpName != null) {
                            missingId = R.id.tvEmpmobile
                            val tvEmpmobile = ViewBindings.findChildViewById<RegulerTextView>(view, R.id.tvEmpmobile)
                            if (tvEmpmobile != null) {
                                // The layout's root is cast to LinearLayoutCompat here, so a root
                                // of any other type throws ClassCastException.
                                return HistoryViewHolder(
                                    ProfileHeaderBinding(
                                        view as LinearLayoutCompat, llFrame, llSecond, llTop,
                                        tvEmpCompName, tvEmpName, tvEmpmobile
                                    ), listeners
                                )
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
