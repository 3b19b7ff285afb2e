package app.insurance.partner

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.apy.ApyBaseRequest
import app.partnerlist.PartnerListAdapter
import app.partnerlist.RetailerClickListener
import com.pridelor.merchant.R
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.vehicleinsurance.dto.GPAPartnerListPersponseDto
import com.zalmevex.apblib.vehicleinsurance.fragment.InsuranceWebViewProducts

/**
 * The insurers of the personal accident cover (APBActivity 1536): lists the partners that the
 * retailer's role may sell, and opens the chosen partner's cover page in the insurance web view.
 * Production and "uat" fetch the list without the "fineserve/" prefix, the other environments
 * with it.
 */
class AccidentCoverPartnerListFragment : Fragment(), RetailerClickListener {
    @JvmField
    var selectedIndex = -1

    @JvmField
    var selectedKey: String? = null

    @JvmField
    val partnerItems = ArrayList<GPAPartnerListPersponseDto.RetailerRoleItem>()

    private lateinit var progressView: ProgressBar
    private lateinit var emptyView: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.frag_partner_list_layout, container, false)
        progressView = root.findViewById(R.id.progress_dialog)
        emptyView = root.findViewById(R.id.tv_empty_view)
        val recyclerView = root.findViewById<RecyclerView>(R.id.dash_recyclerview)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = PartnerListAdapter(partnerItems, requireContext(), this)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        progressView.visibility = View.VISIBLE
        val request = ApyBaseRequest(
            0,
            (if (ApblApplication.isProduction || ApblApplication.environment == "uat") "" else "fineserve/") +
                "api/v1/insurance/gpa/getPartnerList",
            "",
            GPAPartnerListPersponseDto::class.java,
            true,
            0
        )
        request.addListener { reply -> onPartnerList(reply as? GPAPartnerListPersponseDto) }
        request.performRequest()
    }

    private fun onPartnerList(response: GPAPartnerListPersponseDto?) {
        val root = view ?: return
        progressView.visibility = View.GONE
        partnerItems.clear()
        response?.data?.retailerRole?.let { partnerItems.addAll(it) }
        root.findViewById<RecyclerView>(R.id.dash_recyclerview).adapter?.notifyDataSetChanged()
        if (partnerItems.isEmpty()) {
            emptyView.text = response?.errorMessage ?: getString(R.string.server_error)
            emptyView.visibility = View.VISIBLE
        } else {
            emptyView.visibility = View.GONE
        }
    }

    fun openPartnerPage(position: Int) {
        val bundle = Bundle()
        bundle.putString("keypad", "soft")
        bundle.putString("js_interface", "enable")
        bundle.putString("clear_cache", "enable")
        bundle.putString("url", ApblApplication.getPersonalAccidentCoverUrl() + partnerItems[position].partnerId)
        bundle.putString("from", arguments?.getString("from"))
        val fragment = InsuranceWebViewProducts()
        fragment.arguments = bundle
        requireActivity().supportFragmentManager.beginTransaction()
            .replace(R.id.frag_container, fragment, null)
            .addToBackStack(null)
            .commitAllowingStateLoss()
    }
}
