/*
 * Shows a vertical list screen built on a multi-state layout (list, progress bar, empty text) and
 * drives it from bus events. onCreateView binds the three child views and registers the fragment
 * with MainThreadHolder. onDestroyView unregisters it, so the @Subscribe handlers only run while a
 * view exists. Each onResume shows the progress bar and executes a PolicyPaymentRequest.
 * onPartnerListResponse hides the bar again, empties partners and shows the server-error toast.
 * customLayout is set only in onCreateView and is read by setProgressVisible, so that method needs
 * the view to exist.
 */
package app.insurance.partner

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.zalmevex.apblib.BaseEventFragment
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.util.MainThreadHolder
import com.pridelor.merchant.R
import app.beneficiary.HorizontalDividerDecoration
import app.binding.MultiStateBinding
import app.jalbevex.PolicyPaymentRequest
import app.training.FragmentLoader
import app.events.CHCStatusResponse
import app.events.PartnerListResponse
import org.greenrobot.eventbus.Subscribe

class PartnerListFragment : BaseEventFragment(), FragmentLoader {
    /**
     * Assigned only in onCreateView; reading it earlier, for example through setProgressVisible,
     * throws UninitializedPropertyAccessException.
     */
    lateinit var customLayout: MultiStateBinding
    /**
     * Holds untyped entries. onPartnerListResponse clears it, and loadFragment reads index 0,
     * which throws IndexOutOfBoundsException while the list is empty.
     */
    val partners = ArrayList<Any?>()

    override fun getEventJourneyName(): FirebaseJourneyName {
        return FirebaseJourneyName.DASHBOARD
    }

    override fun getEventScreenName(): FirebaseScreenName {
        return FirebaseScreenName.CHC
    }

    @Subscribe
    fun onCHCStatusResponse(event: CHCStatusResponse) {
        if (event.response.data != null) {
            // Non-null status data cannot be cast to the expected model type.
            throw ClassCastException()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.frag_partner_list_layout, container, false)
        // Bind the required child views, failing with the id of the first missing one.
        var missingId = R.id.dash_recyclerview
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(root, R.id.dash_recyclerview)
        if (recyclerView != null) {
            missingId = R.id.progress_dialog
            val progressBar = ViewBindings.findChildViewById<ProgressBar>(root, R.id.progress_dialog)
            if (progressBar != null) {
                missingId = R.id.tv_empty_view
                val emptyView = ViewBindings.findChildViewById<TextView>(root, R.id.tv_empty_view)
                if (emptyView != null) {
                    // The root cast throws ClassCastException unless the top element of the layout
                    // is a RelativeLayout.
                    customLayout = MultiStateBinding(root as RelativeLayout, recyclerView, progressBar, emptyView, 9)
                    val layout = customLayout.root
                    // Registers this fragment for the @Subscribe handlers. It is paired with
                    // unRegister in onDestroyView, so a destroyed view receives no events.
                    MainThreadHolder.post(this)
                    (customLayout.bodyView as RecyclerView).addItemDecoration(
                        HorizontalDividerDecoration(
                            activity
                        )
                    )
                    // The vertical LinearLayoutManager, together with the divider decoration added
                    // above, lays the items out top to bottom with separators between them.
                    val linearLayoutManager = LinearLayoutManager(activity)
                    linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
                    (customLayout.bodyView as RecyclerView).layoutManager = linearLayoutManager
                    return layout
                }
            }
        }
        // getResourceName returns the full package:type/entry form, so a layout without
        // tv_empty_view produces a message that names that entry.
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        MainThreadHolder.unRegister(this)
    }

    @Subscribe
    @SuppressLint("NotifyDataSetChanged")
    fun onPartnerListResponse(event: PartnerListResponse) {
        // Hides the bar that onResume showed before anything else runs, so the bar is cleared on
        // both the normal path and the exception path.
        setProgressVisible(false)
        try {
            partners.clear()
            // A null data value throws NullPointerException here, and the catch shows the same
            // server-error toast, so both paths end with that toast and with partners empty.
            event.response.data!!
            Toast.makeText(context, getString(R.string.server_error), Toast.LENGTH_SHORT).show()
        } catch (ex: Exception) {
            Toast.makeText(context, getString(R.string.server_error), Toast.LENGTH_SHORT).show()
        }
    }

    override fun onResume() {
        // Runs on every resume, so returning to the fragment starts a new request and shows the
        // progress bar until a handler calls setProgressVisible(false).
        setProgressVisible(true)
        val request = PolicyPaymentRequest()
        request.execute()
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    fun setProgressVisible(isVisible: Boolean) {
        // labelView is read as a nullable ProgressBar, so null makes the call do nothing. GONE
        // removes the bar from the layout rather than only hiding it.
        if ((customLayout.labelView as ProgressBar?) != null) {
            if (isVisible) {
                (customLayout.labelView as ProgressBar).visibility = View.VISIBLE
            } else {
                (customLayout.labelView as ProgressBar).visibility = View.GONE
            }
        }
    }

    override fun loadFragment() {
        val bundle = Bundle()
        bundle.putInt("whichFragmentToLoad", 28)
        bundle.putString("keypad", "soft")
        bundle.putString("js_interface", "enable")
        bundle.putString("clear_cache", "enable")
        val policyList = partners[0]
        // The partner entry cannot be cast to the expected model type.
        throw if (policyList != null) ClassCastException() else NullPointerException()
    }
}
