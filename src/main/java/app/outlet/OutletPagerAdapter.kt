/*
 * Gives a ViewPager2 one OutletDetailFragment per OutletData entry and passes the entry and its
 * index to the fragment through its arguments.
 */
package app.outlet

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.garnerex.retailer.feature.evdalin.dto.OutletData

class OutletPagerAdapter(context: FragmentActivity, private val listEvdaLin: List<OutletData?>) :
    FragmentStateAdapter(context) {
    override fun createFragment(position: Int): Fragment {
        val bundle = Bundle()
        // A null entry is stored as null, and the fragment then shows its no-data view.
        bundle.putParcelable("keyData", listEvdaLin[position])
        bundle.putInt("keyPosition", position)
        val fragment = OutletDetailFragment()
        fragment.arguments = bundle
        return fragment
    }

    override fun getItemCount(): Int {
        return listEvdaLin.size
    }
}
