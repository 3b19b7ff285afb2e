/*
 * A bottom sheet that lists recharge packs in one tab per group, with a search box that filters
 * across all groups. Callers set packs and dataSource before it starts. On the first onStart it
 * builds the PlanAdapter with dataSource, adds the tabs, and attaches the tab listener, a
 * PackSearchWatcher and a cancel click handler; it then expands the sheet. Tab selection and an
 * empty search go through filterByTab, while a non-empty search goes through showPacks. The
 * binding lives from onCreateView to onDestroyView, and the sheet stays registered with
 * MainThreadHolder's consumer over the same span.
 */
package app.recharge

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalmevex.apblib.recharge.dto.PackResultsDTO
import com.zalmevex.apblib.util.MainThreadHolder
import com.pridelor.merchant.databinding.FragBrowsePlanBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.adapter.PlanAdapter
import app.common.ClickHandler
import app.recharge.PackSelectionListener

class PlanBrowseSheet : BottomSheetDialogFragment() {
    /**
     * Null outside the view lifecycle; the helpers below use !!, so they must only run while the
     * view exists.
     */
    var binding: FragBrowsePlanBinding? = null

    /**
     * Read once when the tabs are built; later changes do not add or remove tabs.
     */
    var packs: ArrayList<PackResultsDTO.Packs>? = null
    /**
     * Passed to PlanAdapter only when the adapter is first made, so it must be set before the
     * first onStart.
     */
    var dataSource: PackSelectionListener? = null
    private var adapter: app.adapter.PlanAdapter? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        MainThreadHolder.mainThreadConsumer.register(this);
        binding = FragBrowsePlanBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onStart() {
        super.onStart()
        // The view is set up once: brought back (onStart again), the sheet keeps its tabs, listeners
        // and search as they were.
        if (binding!!.rvPacks.adapter == null) {
            binding!!.rvPacks.layoutManager = LinearLayoutManager(context)
            adapter = PlanAdapter(requireContext(), dataSource)
            binding!!.rvPacks.adapter = adapter
            populateTabs()
            binding!!.tabLayoutPlanGroups.addOnTabSelectedListener(TabSelectionListener(this))

            binding!!.etSearchPlan.addTextChangedListener(PackSearchWatcher(this))

            binding!!.imgCancel.setOnClickListener(ClickHandler(this, 12))
            binding!!.etSearchPlan.setText("")
            binding!!.etSearchPlan.clearFocus()
        }

        // The fragment's view sits inside the sheet container, and STATE_EXPANDED opens it fully
        // instead of at its peek height.
        val bottomSheet = view!!.parent as View
        val behavior = BottomSheetBehavior.from(bottomSheet)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        MainThreadHolder.mainThreadConsumer.unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Sorts the caller's list in place with PackComparator. The tabs are hidden because search
     * results span all groups.
     */
    fun showPacks(data: ArrayList<PackResultsDTO.Pack>) {
        data.sortWith(PackComparator())
        binding!!.tabLayoutPlanGroups.visibility = View.GONE
        adapter?.packs = data
        adapter?.notifyDataSetChanged()
    }

    /**
     * Adds one tab per group, named by packCategoryName, then shows the first group. Null packs
     * clear the tabs instead, and any exception is swallowed, leaving whatever tabs were added so
     * far.
     */
    fun populateTabs() {
        try {
            if (packs != null) {
                for (i in packs!!.indices) {
                    if (binding!!.tabLayoutPlanGroups != null) {
                        binding!!.tabLayoutPlanGroups.addTab(binding!!.tabLayoutPlanGroups.newTab().setText(packs?.get(i)?.packCategoryName))
                    }
                }
                // Shows group 0 so the list matches the first tab, which starts selected.
                filterByTab(0)
            } else {
                binding!!.tabLayoutPlanGroups?.removeAllTabs()
            }
        } catch (e: Exception) {
        }
    }

    fun filterByTab(tab: Int?) {
        binding!!.tabLayoutPlanGroups.visibility = View.VISIBLE

        // A null or out-of-range tab falls back to group 0; with 3 groups, tab 5 shows group 0. If
        // group 0 is missing too, the adapter gets null.
        var packList = packs?.getOrNull(tab ?: 0)?.packList

        if(packList== null)
            packList = packs?.getOrNull(0)?.packList

        adapter?.packs = packList
        adapter?.notifyDataSetChanged()
    }
}
