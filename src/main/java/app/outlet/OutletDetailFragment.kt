/*
 * Shows one outlet page: a list built from a JSON array carried in the OutletData argument, with a
 * header title, value type and date-time, or a no-data view when the array is missing or empty.
 * onCreateView inflates the layout and collects its views into mBinding. onViewCreated, which runs
 * afterwards, reads the arguments placed by OutletPagerAdapter and fills the views, so it relies
 * on mBinding already being set.
 */
package app.outlet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.MultiLayoutBinding
import app.evdalin.EvdaLinAdapter
import com.garnerex.retailer.feature.evdalin.dto.OutletData
import com.pridelor.merchant.R
import org.json.JSONArray

class OutletDetailFragment : Fragment() {
    private var mBinding: MultiLayoutBinding? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The flag is set on the hosting activity's window, so it covers the whole activity rather
        // than only this fragment.
        requireActivity().window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val content = layoutInflater.inflate(
            R.layout.fragment_outlet_detail, container, false
        )

        // Looks up a required child view and fails on the first one that is missing
        fun <T : View> findRequiredView(id: Int): T =
            ViewBindings.findChildViewById<T>(content, id)
                ?: throw NullPointerException("Missing required view with ID: " + content.resources.getResourceName(id))

        val rvOutletItem = findRequiredView<RecyclerView>(R.id.rvOutletItem)
        val timeHeader = findRequiredView<LinearLayoutCompat>(R.id.timeHeader)
        val txtHeader = findRequiredView<AppCompatTextView>(R.id.txtHeader)
        val txtHeaderDateTime = findRequiredView<AppCompatTextView>(R.id.txtHeaderDateTime)
        val txtHeaderOutlet = findRequiredView<AppCompatTextView>(R.id.txtHeaderOutlet)
        val txtInr = findRequiredView<AppCompatTextView>(R.id.txtInr)
        val txtNoData = findRequiredView<AppCompatTextView>(R.id.txtNoData)

        // The layout's root must be a CardView, or this cast throws ClassCastException.
        mBinding = MultiLayoutBinding(
            content as CardView, rvOutletItem, timeHeader, txtHeader, txtHeaderDateTime,
            txtHeaderOutlet, txtInr, txtNoData
        )
        return mBinding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both keys are written by OutletPagerAdapter.createFragment; missing arguments or a null
        // entry leave data null, which leads to the no-data branch below.
        val data = arguments?.getParcelable<OutletData>("keyData")
        val position = arguments?.getInt("keyPosition")
        val outletJSON = data?.outletObject
        // Covers a null data object, a null outletObject and an empty string alike.
        if (outletJSON.isNullOrEmpty()) {
            mBinding!!.footerView.visibility = View.VISIBLE
            mBinding!!.labelE.visibility = View.GONE
            mBinding!!.labelC.visibility = View.GONE
            mBinding!!.labelB.visibility = View.GONE
        } else {
            // outletObject must be a JSON array string; any other text makes this constructor
            // throw JSONException.
            val jsonArray = JSONArray(outletJSON)
            if (jsonArray.length() > 0) {
                mBinding!!.footerView.visibility = View.GONE
                // The divider follows the list's orientation, so the RecyclerView must already
                // have a LinearLayoutManager from the layout, or this cast fails.
                val dividerItemDecoration = DividerItemDecoration(
                    requireContext(),
                    ((mBinding!!.contentView as RecyclerView).layoutManager as LinearLayoutManager).orientation
                )
                dividerItemDecoration.setDrawable(
                    AppCompatResources.getDrawable(
                        requireContext(),
                        R.drawable.divider
                    )!!
                )
                (mBinding!!.contentView as RecyclerView).addItemDecoration(dividerItemDecoration)

                (mBinding!!.contentView as RecyclerView).adapter = EvdaLinAdapter(requireContext(), jsonArray)
                mBinding!!.labelE.visibility = View.VISIBLE
            } else {
                // An empty array such as "[]" shows the no-data view, but unlike the null case it
                // leaves labelC and labelB as they are until the lines below.
                mBinding!!.footerView.visibility = View.VISIBLE
                mBinding!!.labelE.visibility = View.GONE
            }
        }
        (mBinding!!.labelD as AppCompatTextView).text = data?.title
        (mBinding!!.labelE as AppCompatTextView).text = data?.valueType
        (mBinding!!.labelC as AppCompatTextView).text = data?.dateTime
        // Runs after both branches, so it decides labelB's visibility in every case and overrides
        // the GONE set for an empty outletJSON; e.g. a non-empty dateTime shows it even when there
        // is no list.
        mBinding!!.labelB.visibility = if (data?.dateTime.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
