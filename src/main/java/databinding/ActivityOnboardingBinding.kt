package databinding

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** Binding of activity_onboarding, filled by hand in OnBoardingActivity. */
class ActivityOnboardingBinding(
    private val rootView: RelativeLayout,
    val ivBack: ImageView,
    val tvTimer: TextView,
    val tvToolbarTitle: TextView
) : ViewBinding {
    override fun getRoot(): View = rootView
}
