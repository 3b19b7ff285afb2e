/*
 * Shows one decision-tree scenario as a list of path headers and handles back navigation inside
 * it. onCreateView reads the headers and the scenario id from the arguments, registers with
 * MainThreadHolder's event bus, becomes the activity's backHandler, shows a progress dialog and
 * submits a ScenarioTask on the CPU-bound pool. The reply arrives in onScenarioResponseReceived,
 * which dismisses the progress, checks the response layer by layer and binds a ResultListAdapter
 * over pathItems. onRefresh edits that same list to step back a level, and onDestroyView undoes
 * the bus registration and the backHandler set in onCreateView.
 */
package dashboard

import android.content.Intent
import android.os.Bundle
import android.support.v4.media.Holder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.RefreshCallback
import com.zalmevex.apblib.activity.APBActivity
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.ApbLogger
import com.zalmevex.apblib.util.MainThreadHolder
import com.zalmevex.apblib.util.ThreadPools
import com.pridelor.merchant.R
import com.google.gson.internal.LinkedTreeMap
import app.config.MerchantOptions
import org.greenrobot.eventbus.Subscribe
import app.scenario.list.ResultListAdapter
import app.scenario.list.ScenarioView
import helpevent.ScenarioResponseEvent
import helpmodel.DecisionTreeResult
import helpmodel.ScenarioRequest
import helpmodel.ScenarioResponse
import helptask.ScenarioTask
import java.util.ArrayList

class ScenarioFragment : Fragment(), ScenarioView, RefreshCallback {
    @JvmField var helpList: RecyclerView? = null
    @JvmField var view: View? = null
    @JvmField var arguments: Bundle? = null
    @JvmField var tabName: String? = null
    @JvmField var searchDtHeader: String? = null
    @JvmField var scenarioHeader: String? = ""
    /**
     * Receives the same headers as pathItems, plus a trailing null, once a tree arrives.
     */
    @JvmField val headerItems = ArrayList<Any?>()
    /**
     * Data list of the adapter. It starts with the optional search header and the scenario header,
     * and a null entry is appended when the tree arrives.
     */
    @JvmField val pathItems = ArrayList<Any?>()
    /**
     * Headers kept for stepping back. onRefresh pops from its end and walks back only while it is
     * non-empty.
     */
    @JvmField val previousItems = ArrayList<Any?>()
    @JvmField var adapter: ResultListAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE on the host window blocks screenshots and keeps the content out of
        // non-secure displays such as recent-app thumbnails.
        requireActivity().window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        view = inflater.inflate(R.layout.frag_scenario, null)
        // Registering before the task is submitted means a reply that comes back quickly still
        // reaches onScenarioResponseReceived. onDestroyView unregisters to match.
        MainThreadHolder.mainThreadConsumer.register(this)
        helpList = view?.findViewById(R.id.list_help)
        helpList!!.setHasFixedSize(true)
        helpList!!.layoutManager = LinearLayoutManager(activity).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        (activity as APBActivity).backHandler = this

        arguments = getArguments()
        arguments!!.getInt("Type")
        searchDtHeader = arguments!!.getString("SearchDTHeader")
        tabName = arguments!!.getString("tabName")

        // The search header becomes the first path entry unless it is null or equals "NOT
        // AVAILABLE" in any letter case. For example, "Not Available" is skipped.
        if (searchDtHeader != null && !searchDtHeader.equals(
                "NOT AVAILABLE",
                ignoreCase = true
            )
        ) {
            pathItems.add(searchDtHeader)
        }
        scenarioHeader = arguments!!.getString("scenarioHeader")
        // The scenario header is added even when null, so pathItems holds one or two entries at
        // this point.
        pathItems.add(scenarioHeader)

        val scenarioId = getArguments()!!.getString("scenarioID")

        // Each request carries a fresh random id, the scenario id and tab name from the arguments,
        // and the app version from MerchantOptions.
        val scenarioRequest = ScenarioRequest().apply {
            setRequestId(AppUtil.generateRandomId())
            setScenarioId(scenarioId)
            setDefaults()
            setDefaultFlags()
            setTabName(tabName)
            setVersionName(MerchantOptions.versionName)
        }
        // onScenarioResponseReceived is the only shown place that dismisses this dialog.
        DialogUtil.showProgress(activity)
        ThreadPools.cpuBoundExecutor.submit(ScenarioTask(scenarioRequest))
        return view
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        ApbLogger.log("", "FragmentScenario RESULT")
        // Results are handed on to the child fragment tagged "createsr" when it exists. Otherwise
        // they are only logged.
        val fragById = childFragmentManager.findFragmentByTag("createsr")
        if (fragById != null)
            fragById.onActivityResult(requestCode, resultCode, data)
        else
            ApbLogger.log("", "FragmentCaseCreate NULL")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the backHandler set in onCreateView so the activity stops routing back presses to
        // a fragment whose view is gone.
        MainThreadHolder.mainThreadConsumer.unregister(this)
        (activity as APBActivity).backHandler = null
    }

    /**
     * Back handling. With saved headers, it pops the last one, drops the last two path entries and
     * appends the popped header, then rebinds and scrolls to the end. For example, path [A, B,
     * null] with previousItems [X] becomes [A, X]. With nothing saved, it detaches as backHandler
     * before passing the back press to the activity.
     */
    override fun onRefresh() {
        if (previousItems.size > 0) {
            val lastHeader = previousItems.removeAt(previousItems.size - 1)
            // The two removals need at least two entries in pathItems. With fewer, removeAt throws
            // IndexOutOfBoundsException.
            pathItems.removeAt(pathItems.size - 1)
            pathItems.removeAt(pathItems.size - 1)
            pathItems.add(lastHeader)
            helpList!!.adapter = adapter
            helpList!!.layoutManager!!.smoothScrollToPosition(helpList, null, adapter!!.itemCount - 1)
            adapter!!.notifyDataSetChanged()
        } else {
            (activity as APBActivity).backHandler = null
            activity!!.onBackPressed()
        }
    }

    /**
     * Receives ScenarioResponseEvent through the bus registered in onCreateView.
     */
    @Subscribe
    fun onScenarioResponseReceived(event: ScenarioResponseEvent) {
        DialogUtil.dismissProgress()
        val response = event.response
        if (response != null) {
            // Only code 0 with non-null data continues. A non-zero code or null data falls through
            // to "Something went wrong.", while a null result or tree inside valid data gives
            // "Decision Tree not fetched.".
            if (response.getCode() == 0) {
                val scenarioData = response.data as ScenarioResponse?
                if (scenarioData != null) {
                    val result = scenarioData.result as DecisionTreeResult?
                    if (result != null) {
                        val tree = result.tree as Holder?
                        if (tree != null) {
                            treeResult = tree
                            // The tree's secondary field is read as a Gson LinkedTreeMap, and the
                            // first key in insertion order is looked up. An empty map makes next()
                            // throw NoSuchElementException.
                            val treeData = tree.secondary as LinkedTreeMap<String, Any?>
                            val key = treeData.entries.iterator().next().key
                            val nodeList = treeData[key]

                            // The null entry ends the path. The adapter is built over pathItems
                            // itself, so later edits by onRefresh appear after
                            // notifyDataSetChanged.
                            pathItems.add(null)

                            if (searchDtHeader != null && !searchDtHeader.equals(
                                    "NOT AVAILABLE",
                                    ignoreCase = true
                                )
                            ) {
                                headerItems.add(searchDtHeader)
                            }
                            headerItems.add(scenarioHeader)
                            headerItems.add(null)
                            adapter = ResultListAdapter(pathItems, activity)
                            helpList!!.adapter = adapter
                            adapter!!.listener = this
                            return
                        }
                    }
                    Toast.makeText(context, "Decision Tree not fetched.", Toast.LENGTH_SHORT).show()
                    return
                }
            }
            Toast.makeText(context, "Something went wrong.", Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(context, "Something went wrong. Service Down4", Toast.LENGTH_SHORT)
                .show()

        }
    }

    /**
     * The last tree received, stored before its data is unpacked.
     */
    @JvmField var treeResult: Holder? = null
}
