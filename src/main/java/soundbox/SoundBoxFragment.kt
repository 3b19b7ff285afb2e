package soundbox

import android.view.View
import base.BaseUpdateFragment
import com.pridelor.merchant.feature.soundbox.activation.ui.activity.SoundBoxActivationActivity
import com.pridelor.merchant.feature.soundbox.subscription.ui.activity.SoundBoxSubscriptionActivity

/**
 * Fragment class for SoundBox screens
 */
open class SoundBoxFragment : BaseUpdateFragment() {
    val helpIconUrl: String = "https://portal.payments.example/Merchant_icons/help.svg"

    /**
     * Shows the help icon of the SoundBox Subscription Activity
     */
    fun showHelpIcon() {
        when {
            // The activity is matched by its simple class name. The as? cast yields null on a
            // mismatch, so nothing happens.
            activity?.javaClass?.simpleName == "SoundBoxSubscriptionActivity" -> {
                val subscriptionActivity = activity as? SoundBoxSubscriptionActivity
                // A null anywhere in the binding chain skips the visibility change.
                subscriptionActivity?.binding?.includedLayout?.helpIcon?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Applies the specified theme to the SoundBox Activation Activity
     */
    fun applyTheme(theme: String) {
        when {
            // This only has an effect when hosted by SoundBoxActivationActivity; any other host
            // ignores the theme.
            activity?.javaClass?.simpleName == "SoundBoxActivationActivity" -> {
                val activationActivity = activity as? SoundBoxActivationActivity
                activationActivity?.applyTheme(theme)
            }
        }
    }
}
