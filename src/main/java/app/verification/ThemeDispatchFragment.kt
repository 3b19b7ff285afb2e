/*
 * Passes a theme string up to whichever of two soundbox activities hosts this fragment, matching
 * the host by simple class name.
 */
package app.verification

import androidx.fragment.app.Fragment
import com.pridelor.promoter.soundbox.features.collect.ui.activity.SoundBoxCollectActivity
import com.pridelor.promoter.soundbox.features.replace.ui.activity.SoundBoxReplacementActivity

open class ThemeDispatchFragment : Fragment() {

    // Forwards the theme to the hosting activity, matched by its class name.
    fun applyTheme(theme: String) {
        // Any other host, or a detached fragment whose activity is null, makes the call do
        // nothing; the as? cast also yields null if a same-named class has another type.
        if (activity?.javaClass?.simpleName == "SoundBoxReplacementActivity") {
            (activity as? SoundBoxReplacementActivity)?.applyTheme(theme)
        } else if (activity?.javaClass?.simpleName == "SoundBoxCollectActivity") {
            (activity as? SoundBoxCollectActivity)?.applyThemeColors(theme)
        }
    }
}
