/*
 * Base fragment that keeps screenshots off the host window, sets the action bar title from
 * getTitle, and switches fragments inside frag_container with back-stack tracking.
 */
package ui.base

import android.os.Bundle
import android.view.WindowManager
import androidx.fragment.app.FragmentManager
import com.zalmevex.apblib.BaseEventFragment
import com.zalmevex.apblib.activity.APBActivity
import com.pridelor.merchant.R
import app.employer.profile.RootFragment

abstract class BaseFragment : BaseEventFragment() {

    /**
     * Read during onCreate, so it must not depend on views that are created later.
     */
    abstract fun getTitle(): String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE on the host window blocks screenshots and screen recording for the whole
        // activity, not only this fragment.
        requireActivity().window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        if (activity != null) {
            // The cast throws ClassCastException if the host activity is not an APBActivity.
            val activity2 = activity as APBActivity
            activity2.supportActionBar?.title = getTitle()
        }
    }

    fun clearBackStack() {
        val manager = requireActivity().supportFragmentManager
        // A null name with POP_BACK_STACK_INCLUSIVE pops every back-stack entry.
        manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    fun showFragment(baseFragment: BaseFragment, fragTag: String) {
        val fragmentManager = requireActivity().supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.addToBackStack(fragTag)
        // The root fragment is added on top; every other fragment replaces the current one
        if (fragTag != RootFragment::class.java.name) {
            fragmentTransaction.replace(R.id.frag_container, baseFragment)
        } else {
            fragmentTransaction.add(R.id.frag_container, baseFragment)
        }
        fragmentTransaction.commit()
    }
}
