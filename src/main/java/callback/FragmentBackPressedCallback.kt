package callback

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

/**
 * Back press on a re-KYC step screen: goes back one step in the screen's navigation graph. [kind]
 * names the screen that registers it (4: the summary).
 */
class FragmentBackPressedCallback(private val fragment: Fragment, private val kind: Int) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        fragment.findNavController().popBackStack()
    }
}
