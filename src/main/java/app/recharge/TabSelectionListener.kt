package app.recharge

import com.google.android.material.tabs.TabLayout

/** Shows the packs of the plan category whose tab is selected. */
class TabSelectionListener(private val owner: PlanBrowseSheet) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        owner.filterByTab(tab.position)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
    }
}
