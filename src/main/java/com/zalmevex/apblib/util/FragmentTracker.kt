package com.zalmevex.apblib.util

import androidx.fragment.app.Fragment

/**
 * The fragments whose views are alive: a fragment registers when it creates its view and
 * unregisters when the view is destroyed (MAtmBaseFragment).
 */
object FragmentTracker {
    private val fragments = LinkedHashSet<Fragment>()

    @JvmStatic
    fun register(fragment: Fragment) {
        synchronized(fragments) { fragments.add(fragment) }
    }

    @JvmStatic
    fun unregister(fragment: Fragment) {
        synchronized(fragments) { fragments.remove(fragment) }
    }
}
