package app.insurance

import com.zalmevex.apblib.BaseEventFragment

/**
 * Base of the retailer screens hosted by a LocationActivity. While shown it tells a host that
 * implements ActivityCallbacks, so the host's back press is offered to it first.
 */
abstract class BaseFragment : BaseEventFragment() {

    override fun onResume() {
        super.onResume()
        (activity as? ActivityCallbacks)?.let {
            it.registerFragment(this)
            it.onFragmentSelected(this)
        }
    }

    /** True when this screen consumed the back press; by default it does not. */
    open fun onBackPressed(): Boolean = false

    open fun handleBackPressed(): Boolean = onBackPressed()
}
