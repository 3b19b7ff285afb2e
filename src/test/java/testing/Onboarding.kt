package testing

import android.view.View
import android.widget.EditText
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import com.pridelor.merchant.R
import com.ralbevex.onboarding.ui.OnBoardingActivity

/** The onboarding's steps as a user goes through them (jobs 43 and 107 share OnBoardingActivity's navigation). */
object Onboarding {
    fun OnBoardingActivity.navHost() = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

    fun OnBoardingActivity.destination() = navHost().navController.currentDestination?.id

    fun OnBoardingActivity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    /** Taps the button id, and waits until the step destination is on screen. */
    fun OnBoardingActivity.next(id: Int, destination: Int) {
        findViewById<View>(id).performClick()
        StandInMerchant.waitFor {
            val shown = navHost().childFragmentManager.primaryNavigationFragment
            destination() == destination && shown?.isResumed == true &&
                shown.javaClass.name == (navHost().navController.currentDestination as FragmentNavigator.Destination).className
        }
    }
}
