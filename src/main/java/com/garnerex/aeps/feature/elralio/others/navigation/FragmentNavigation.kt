/*
 * Declares fragment navigation for a FragmentActivity: putting a fragment into a container with or
 * without a back-stack entry, with optional arguments and tag, and returning to the home screen.
 */
package com.garnerex.aeps.feature.elralio.others.navigation

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

interface FragmentNavigation {
    fun replaceFragment(
        @IdRes containerId: Int,
        activity: FragmentActivity,
        fragment: Fragment?,
        bundle: Bundle?,
        tag: String?
    )

    fun replaceFragmentWithoutBackStack(
        @IdRes containerId: Int,
        activity: FragmentActivity,
        fragment: Fragment?,
        bundle: Bundle?,
        tag: String?
    )

    fun goToHomeFragment(activity: FragmentActivity)
}
