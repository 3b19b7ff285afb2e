package app.insurance

/**
 * A host activity that wants to know the retailer screen it shows; each host overrides the call
 * it uses.
 */
interface ActivityCallbacks {
    fun registerFragment(baseFragment: BaseFragment?) {}

    fun onFragmentSelected(selectedFragment: BaseFragment) {}
}
