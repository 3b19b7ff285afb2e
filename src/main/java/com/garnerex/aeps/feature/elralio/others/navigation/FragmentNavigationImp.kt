/*
 * Carries out fragment navigation on an activity's support FragmentManager. Two methods put a
 * fragment into a container, and only one of them records the change on the back stack.
 * goToHomeFragment removes every fragment other than MAtmHomeFragment and empties the back stack.
 * All commits use commitAllowingStateLoss, so they do not throw after the activity has saved its
 * state, though such a change can be lost when the activity is restored.
 */
package com.garnerex.aeps.feature.elralio.others.navigation

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.garnerex.aeps.feature.elralio.others.TAG
import com.garnerex.aeps.feature.elralio.others.constants.MAtmConstants
import com.garnerex.aeps.feature.elralio.others.util.MAtmLogger
import com.garnerex.aeps.feature.elralio.view.MAtmHomeFragment

/** To perform all Operations related to navigation of fragments*/
class FragmentNavigationImp : FragmentNavigation {
    override fun replaceFragment(
        @IdRes containerId: Int,
        activity: FragmentActivity,
        fragment: Fragment?,
        bundle: Bundle?,
        tag: String?
    ) {
        // A null fragment makes the call a no-op, and a null bundle leaves the fragment's existing
        // arguments in place.
        if (fragment != null) {
            if (bundle != null) fragment.arguments = bundle
            val fragmentManager = activity.supportFragmentManager
            val fragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.replace(containerId, fragment, tag)
            // The tag also names the back-stack entry, so Back restores the fragment that was
            // replaced.
            fragmentTransaction.addToBackStack(tag)
            fragmentTransaction.commitAllowingStateLoss()
        }
    }

    override fun replaceFragmentWithoutBackStack(
        @IdRes containerId: Int,
        activity: FragmentActivity,
        fragment: Fragment?,
        bundle: Bundle?,
        tag: String?
    ) {
        if (fragment != null) {
            if (bundle != null) fragment.arguments = bundle
            val fragmentManager = activity.supportFragmentManager
            val fragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.replace(containerId, fragment, tag)
            fragmentTransaction.commitAllowingStateLoss()

        }
    }

    override fun goToHomeFragment(activity: FragmentActivity) {
            try {
                // Each fragment that is not a MAtmHomeFragment is removed in its own transaction.
                for (fragment in activity.supportFragmentManager.fragments) {
                    if (fragment is MAtmHomeFragment) {
                        continue
                    }
                    if (fragment != null) {
                        activity.supportFragmentManager
                            .beginTransaction()
                            .remove(fragment)
                            .commitAllowingStateLoss()
                        // Passing null with POP_BACK_STACK_INCLUSIVE pops every entry, and the pop
                        // is queued rather than run at once.
                        activity
                            .supportFragmentManager.popBackStack(
                                null,
                                FragmentManager.POP_BACK_STACK_INCLUSIVE
                            )
                    }
                }
            } catch (e: IllegalStateException) {
                // Failures are logged with a fixed constant and no exception attached, and the
                // loop stops at the fragment that failed.
                MAtmLogger.e(TAG, MAtmConstants.MATM_ILLEGAL_STATE_EXCEPTION, null)
            } catch (e: Exception) {
                MAtmLogger.e(TAG, MAtmConstants.MATM_EXCEPTION, null)
            }
    }
}
