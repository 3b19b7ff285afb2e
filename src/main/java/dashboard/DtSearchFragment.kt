/*
 * Runs a text search taken from its arguments, shows the returned scenario items in a vertical
 * list, and hosts child fragments opened from that list. onCreateView registers the fragment on
 * the main-thread event bus, builds a SearchRequest and submits a SearchTask to a background pool
 * while a progress dialog is shown. The answer comes back as a SearchResultsEvent to
 * onSearchResults, which fills the adapter. onDestroyView unregisters the fragment, so it handles
 * events only while its view exists. The tab name and type read from the arguments are copied into
 * every child opened through openChildFragment.
 */
package dashboard

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import org.greenrobot.eventbus.Subscribe
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.ApbLogger
import com.zalmevex.apblib.util.MainThreadHolder
import com.zalmevex.apblib.util.ThreadPools
import com.pridelor.merchant.R
import app.config.MerchantOptions
import events.SearchResultsEvent
import api.model.ApiResponse
import api.model.ScenarioItem
import model.SearchRequest
import app.scenario.list.ScenarioListAdapter
import app.scenario.list.ScenarioSelectListener
import tasks.SearchTask
import app.pension.ui.EditorActionListener
import app.pension.ui.MultiTextWatcher
import app.pension.ui.SearchTouchListener

class DtSearchFragment : Fragment(), ScenarioSelectListener, SwipeRefreshLayout.OnRefreshListener {

    private var rootView: View? = null
    @JvmField var args: Bundle? = null
    /**
     * Stays -1 only when the fragment has no arguments. When arguments exist but have no Type key,
     * Bundle.getInt gives 0.
     */
    private var type: Int = -1
    private var searchHeader: String? = null
    private lateinit var resultsList: RecyclerView
    /**
     * Replaced by each successful search response and shared with the adapter built from it.
     */
    @JvmField var results: List<ScenarioItem>? = null
    private var resultsAdapter: ScenarioListAdapter? = null
    /**
     * Initialised in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var searchInput: EditText
    private lateinit var refreshLayout: SwipeRefreshLayout
    private lateinit var emptyView: TextView
    private var tabName: String? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        ApbLogger.log("", "FragmentDTSearch RESULT")
        // Results are forwarded only to a child whose tag is searchScenerio. A child opened
        // through openChildFragment receives them only if it was given that tag.
        val f = childFragmentManager.findFragmentByTag("searchScenerio")
        if (f != null) {
            f.onActivityResult(requestCode, resultCode, data)
        } else {
            ApbLogger.log("", "FragmentScenario NULL")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireActivity().window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.frag_dt_search, null)
        rootView = view
        // Registration comes before the search task is submitted, so the fragment is already a
        // subscriber when the result can be posted. It is paired with the unregister in
        // onDestroyView.
        MainThreadHolder.mainThreadConsumer.register(this)

        resultsList = view.findViewById(R.id.rv_dt2)
        resultsList.setHasFixedSize(true)
        val manager = LinearLayoutManager(activity)
        manager.orientation = LinearLayoutManager.VERTICAL
        resultsList.layoutManager = manager


        val arg = arguments
        args = arg
        if (arg != null) {
            searchHeader = arg.getString("SearchDTHeader")
            val searchText = arg.getString("Search")
            tabName = arg.getString("tabName")
            // The request gets a fresh random id, the Search argument as its text, the app version
            // and the tab name. prepare is called last, after every field is set.
            val request = SearchRequest()
            request.requestId = AppUtil.generateRandomId()
            request.setSearchText(searchText)
            request.applyDefaults()
            request.version = MerchantOptions.versionName
            request.tabName = tabName
            request.prepare()
            // onSearchResults dismisses this progress dialog whatever the response holds.
            DialogUtil.showProgress(activity)
            ThreadPools.cpuBoundExecutor.submit(SearchTask(request))
        } else {
            // Without arguments, no search is submitted, no progress dialog is shown and type
            // keeps its default of -1.
            Toast.makeText(context, "FragmentDTSearch Bundle Null", Toast.LENGTH_SHORT).show()
        }

        type = args?.getInt("Type") ?: type
        refreshLayout = view.findViewById(R.id.swipe_container)
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light)
        refreshLayout.setProgressBackgroundColorSchemeColor(Color.TRANSPARENT)

        refreshLayout.setProgressViewOffset(false, -120, -100)
        refreshLayout.setEnabled(true)
        refreshLayout.setRefreshing(false)

        searchInput = view.findViewById(R.id.et_drag_dt_search)
        emptyView = view.findViewById(R.id.tv_frag_dt_search)
        searchInput.addTextChangedListener(MultiTextWatcher(this, 29))
        searchInput.setOnTouchListener(SearchTouchListener(this, 6))
        searchInput.setOnEditorActionListener(EditorActionListener(this, 5))

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        MainThreadHolder.mainThreadConsumer.unregister(this)
    }

    override fun onRefresh() {
        // A swipe does not start a new search. The spinner is stopped at once, the search box is
        // cleared and shown, and the empty-state text is hidden.
        if (refreshLayout.isRefreshing)
            refreshLayout.isRefreshing = false

        searchInput.setText("")
        searchInput.visibility = View.VISIBLE
        emptyView.visibility = View.GONE
    }

    fun openChildFragment(bundle: Bundle, tag: String, fragment: Fragment) {
        // The host's tabName and type are written into the caller's bundle, overwriting any values
        // already stored under those keys.
        bundle.putString("tabName", tabName)
        bundle.putInt("Type", type)
        fragment.arguments = bundle
        // The top back-stack entry is popped before the new transaction is queued. Opening a child
        // this way therefore replaces the previously opened one on the back stack instead of
        // adding another entry.
        childFragmentManager.popBackStack()
        val ft = childFragmentManager.beginTransaction()
        ft.addToBackStack(tag)
        ft.add(R.id.frag_container_dt_text, fragment, tag)
        ft.commit()
    }

    @Subscribe
    fun onSearchResults(event: SearchResultsEvent?) {
        DialogUtil.dismissProgress()
        val response = event!!.response
        // A code of 0 is the only success case. The body must then be an ApiResponse with a
        // non-null result; otherwise the server's message text is shown.
        if (response != null && response.code == 0) {
            val res : ApiResponse? = response.body as ApiResponse?
            if (res != null && res.result != null) {
                results = res.result as List<ScenarioItem>?
                resultsAdapter = ScenarioListAdapter(activity, results, searchHeader)
                // Each successful response builds a new adapter that uses the SearchDTHeader
                // argument. The select listener is attached right after, so item selections call
                // back into this fragment.
                resultsList.adapter = resultsAdapter
                resultsAdapter!!.listener = this
            } else {
                Toast.makeText(context, "Error : ${response.messageText}", Toast.LENGTH_SHORT).show()
            }
        } else {
            // Both a null response and a non-zero code end here; the toast shows either Response
            // NULL or the message text.
            Toast.makeText(context, "Error : ${if (response == null) "Response NULL" else response.messageText}", Toast.LENGTH_SHORT).show()
        }
    }

}
