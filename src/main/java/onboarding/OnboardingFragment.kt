/*
 * Base fragment for onboarding screens. It marks the window secure, leaves both analytics names
 * null, and answers the Toggle check by showing a back-confirmation dialog.
 */
package onboarding

import android.os.Bundle
import android.view.WindowManager
import com.zalmevex.apblib.BaseEventFragment
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import app.onboarding4.BackConfirmDialog
import flags.Toggle
import app.dto.extra.RetailerOnBoardBlock

open class OnboardingFragment : BaseEventFragment(), Toggle {
    companion object {
        /**
         * A single RetailerOnBoardBlock held by the companion and shared by every instance and
         * subclass for the life of the process. Values such as circle therefore outlive any one
         * fragment.
         */
        @JvmField
        val sharedState = RetailerOnBoardBlock()
    }

    override
    fun getEventScreenName(): FirebaseScreenName? {
        return null
    }

    override
    fun getEventJourneyName(): FirebaseJourneyName? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireActivity().window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
    }

    /**
     * Every call shows a new BackConfirmDialog tagged "OnBoardBack" and returns true, so each call
     * opens another dialog.
     */
    override fun isEnabled(): Boolean {
        BackConfirmDialog().show(requireActivity().supportFragmentManager, "OnBoardBack")

        return true
    }
}
