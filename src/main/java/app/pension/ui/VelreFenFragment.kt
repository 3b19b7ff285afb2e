/*
 * Shows a list of pension transactions fetched in the background, with a numeric search field
 * above it. Building the view registers the fragment with MainThreadHolder, shows progress and
 * starts VelreFenTask with a fresh session id. The result comes back as a ResponseEvent to the
 * subscriber, which creates the list adapter on the first success and appends to it on later ones,
 * or shows the error layout. Destroying the view unregisters the fragment and drops the adapter,
 * so a rebuilt view starts over. Retry reruns the same request only when the location checks pass.
 */
package app.pension.ui

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalmevex.apblib.analytics.firebase.FirebaseEventType
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.apy.dto.VelreFenResponseDto
import com.zalmevex.apblib.apy.dto.PensionTransxHistoryRequestDto
import com.zalmevex.apblib.apy.response.PensionTransxHistoryResponse
import com.zalmevex.apblib.response.APBCommonResponse
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.MainThreadHolder
import com.zalmevex.apblib.util.PerformanceTracker
import com.zalmevex.apblib.util.PermissionUtils
import com.pridelor.merchant.R
import app.beneficiary.HorizontalDividerDecoration
import app.apy.VelreFenTask
import app.velrefen.VelreFenAdapter
import app.ui3.BaseErrorFragment
import events.ResponseEvent
import org.greenrobot.eventbus.Subscribe

/**
 * Declared open, yet each lifecycle override is final, so subclasses can add members but not
 * change how the screen loads.
 */
open class VelreFenFragment : BaseErrorFragment() {

    lateinit var emptyView: TextView
    lateinit var searchInput: EditText
    lateinit var recyclerView: RecyclerView
    /**
     * Null means no successful response has been shown since the view was built; onVelreFenFetched
     * uses that to choose between creating the adapter and appending to it.
     */
    var adapter: VelreFenAdapter? = null
    lateinit var historyLayout: LinearLayout

    @Override
    final override fun getEventJourneyName(): FirebaseJourneyName {
        return FirebaseJourneyName.TRANSACTION
    }

    @Override
    final override fun getEventScreenName(): FirebaseScreenName {
        return FirebaseScreenName.PENSIONS
    }

    @Override
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = requireActivity()
        activity.window.setFlags(8192, 8192)
    }

    @Override
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with a null parent, so the root layout params from the XML are not resolved
        // against the container.
        rootView = inflater.inflate(R.layout.frag_pension_transx_history, null)
        // Registration comes before the task starts so the response event has a subscriber when it
        // arrives; it stays until onDestroyView.
        MainThreadHolder.instance.register(this)
        // The trace is stopped in onVelreFenFetched on both the success and the error path.
        PerformanceTracker.instance.startTrace("pension_transaction_loading")
        super.init()
        rootView.findViewById<LinearLayout>(R.id.ll_summary_container).setVisibility(View.GONE)
        emptyView = rootView.findViewById<TextView>(R.id.tv_empty_view)
        emptyView.setVisibility(View.GONE)
        searchInput = rootView.findViewById<EditText>(R.id.et_instant_ledger_header)
        // Only digits can be typed; each of the three listeners below is built with this fragment
        // and 0.
        searchInput.setInputType(InputType.TYPE_CLASS_NUMBER)
        searchInput.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(android.R.drawable.ic_menu_search), null)
        searchInput.addTextChangedListener(MultiTextWatcher(this, 0))
        searchInput.setOnTouchListener(SearchTouchListener(this, 0))
        searchInput.setOnEditorActionListener(EditorActionListener(this, 0))
        historyLayout = rootView.findViewById<LinearLayout>(R.id.ll_transx_history_layout)
        recyclerView = rootView.findViewById<RecyclerView>(R.id.rv_insurance_transx_history)
        recyclerView.addItemDecoration(HorizontalDividerDecoration(getActivity()))
        val linearLayoutManager = LinearLayoutManager(getActivity())
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL)
        recyclerView.setLayoutManager(linearLayoutManager)
        val pensionStatusCheckRequestDto = PensionTransxHistoryRequestDto()
        // Every request, here and in onRetry, carries a newly generated random session id.
        pensionStatusCheckRequestDto.setFeSessionId(AppUtil.generateRandomId())
        // Error layout hidden and progress shown before the task runs; onVelreFenFetched hides the
        // progress again whatever the outcome.
        hideErrorLayout()
        setProgressVisible(true)
        VelreFenTask(pensionStatusCheckRequestDto).execute()
        return rootView
    }

    @Override
    final override fun onDestroyView() {
        super.onDestroyView()
        MainThreadHolder.instance.unregister(this)
        adapter = null
    }

    /**
     * Receives the result of VelreFenTask while this fragment is registered with
     * MainThreadHolder, from onCreateView until onDestroyView.
     */
    @Subscribe
    open fun onVelreFenFetched(responseEvent: ResponseEvent) {
        PerformanceTracker.instance.stopTrace("pension_transaction_loading")
        setProgressVisible(false)
        // The cast accepts a null response; success needs status 0 and non-null data, and anything
        // else, including null, goes to the error branch.
        val response: APBCommonResponse<*>? = responseEvent.response as PensionTransxHistoryResponse?
        if (response != null && response.getStatus().toInt() == 0 && response.getData() != null) {
            val velreFenItemList = (response.getData() as VelreFenResponseDto.Data).getVelreFenList()
            // First success: the adapter is built from the list, and the empty view shows only
            // when it holds 0 items.
            if (adapter == null) {
                adapter = VelreFenAdapter(velreFenItemList)
                recyclerView.setAdapter(adapter)
                hideErrorLayout()
                historyLayout.setVisibility(View.VISIBLE)
                if (adapter!!.getItemCount() > 0) {
                    emptyView.setVisibility(View.GONE)
                } else {
                    emptyView.setVisibility(View.VISIBLE)
                }
            } else if (!AppUtil.isListEmpty(velreFenItemList)) {
                val historyAdapter = adapter!!
                // Append the new entries to both lists held by the adapter
                if (velreFenItemList != null) {
                    // An adapter with no items yet takes the new list as both its full and its
                    // filtered list instead of appending.
                    if (historyAdapter.items == null) {
                        historyAdapter.items = velreFenItemList
                        historyAdapter.filteredItems = velreFenItemList
                    } else {
                        historyAdapter.filteredItems.addAll(velreFenItemList)
                        historyAdapter.items.addAll(velreFenItemList)
                    }
                }
                adapter!!.notifyDataSetChanged()
            }
        } else {
            // A null response shows an empty message; the history layout is hidden so only the
            // error layout is visible.
            showError(response?.getErrorMessage() ?: "")
            historyLayout.setVisibility(View.GONE)
        }
    }

    @Override
    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    @Override
    final override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Runs after saved state is restored, so a restored search text is cleared.
        searchInput.setText("")
    }

    @Override
    final override fun onRetry() {
        eventClick(FirebaseEventType.RETRY.name)
        // Without location permission or with location services off, no request is made and
        // initiateLocation(true) is called; when both pass but the two LocationChecks calls do
        // not, a latlon_not_match error dialog is shown instead.
        if (PermissionUtils.hasPermission(getActivity(), "android.permission.ACCESS_FINE_LOCATION") && AppUtil.isLocationEnabled(getActivity())) {
            if (com.bumptech.glide.LocationChecks.i() && com.bumptech.glide.LocationChecks.j()) {
                val pensionStatusCheckRequestDto = PensionTransxHistoryRequestDto()
                pensionStatusCheckRequestDto.setFeSessionId(AppUtil.generateRandomId())
                hideErrorLayout()
                setProgressVisible(true)
                val velreFenTask = VelreFenTask(pensionStatusCheckRequestDto)
                velreFenTask.execute()
                return
            }
            AppUtil.showErrorDialog(getContext(), getString(R.string.latlon_not_match))
            return
        }
        initiateLocation(true)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
