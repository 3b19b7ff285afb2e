/*
 * When executed, passes the activity and fragment to TranslationManager.attachToFragment, but only
 * while the fragment is added; otherwise it does nothing.
 */
package app.request2

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.dispatch.FragmentAttachAction
import app.dispatch.TranslationManager

class ActivityFragmentCallback(activity: FragmentActivity, val fragment: Fragment) : FragmentAttachAction {
    val activity: Activity = activity

    override fun execute() {
        if (fragment.isAdded) {
            TranslationManager.attachToFragment(activity, fragment)
        }
    }
}
