package app.ui3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.ui.CertificateFragment
import app.ui.LedgerFragment
import app.ui2.TabPagerAdapter
import com.google.android.material.tabs.TabLayout
import com.pridelor.merchant.R
import com.zalmevex.apblib.BaseEventFragment
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName

/**
 * The retailer's "My Info" screen (APBActivity 18): the ledger (statement of account) and the
 * certificate tabs.
 */
class MyInfoFragment : BaseEventFragment() {

    lateinit var pagerAdapter: TabPagerAdapter

    override fun getEventJourneyName(): FirebaseJourneyName = FirebaseJourneyName.INFO

    override fun getEventScreenName(): FirebaseScreenName? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.frag_my_info, container, false)
        rootView.findViewById<TextView>(R.id.tv_frag_my_info_title).text = "My Info"
        pagerAdapter = TabPagerAdapter(childFragmentManager)
        pagerAdapter.addPage(LedgerFragment(), "Ledger")
        pagerAdapter.addPage(CertificateFragment(), "Certificate")
        val viewPager = rootView.findViewById<ViewPager>(R.id.view_pager_my_info)
        viewPager.adapter = pagerAdapter
        rootView.findViewById<TabLayout>(R.id.tablayout_my_info).setupWithViewPager(viewPager)
        return rootView
    }
}
