/*
 * Serves as a zero-argument callback whose kind chooses between resolving a ViewModelStore and
 * handling a tracked tap. Each tap branch logs an analytics event, stores the chosen action in
 * OnboardingPrefs and only then runs the wrapped function, so the preference is already set when
 * that function runs.
 */
package app.home

import analytics.AppHelpers
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import app.cipher.OnboardingPrefs
import com.ralbevex.onboarding.OnBoardingApp
import kotlin.jvm.internal.Lambda

/**
 * Branches by kind:
 *  - `0..26` — ViewModelStore of the owner that `function` produces.
 *  - `27` — runs `function`.
 *  - `28` — Change tap → analytics + `OnboardingPrefs.selectedAction`
 *    "REPLACE" + `function`.
 *  - any other — Collect tap → analytics + `OnboardingPrefs.selectedAction`
 *    "COLLECT" + `function`.
 */
class ClickTrackLambda(
    val function: (() -> Any?)?,
    val kind: Int,
) : Lambda<Any?>(0), () -> Any? {

    /**
     * Kinds 27 and above reach trackClick, which returns Unit, so invoke yields either a
     * ViewModelStore or Unit.
     */
    override fun invoke(): Any? = when (kind) {
        in 0..26 -> viewModelStore()
        else -> trackClick()
    }

    /**
     * Throws NullPointerException when function is null and ClassCastException when its result is
     * not a ViewModelStoreOwner.
     */
    fun viewModelStore(): ViewModelStore =
        (function!!.invoke() as ViewModelStoreOwner).viewModelStore

    /**
     * Called directly with a kind in 0..26, this falls through to the Collect branch.
     */
    fun trackClick() {
        when (kind) {
            // Kind 27 runs function without logging anything or touching OnboardingPrefs.
            27 -> function?.invoke()
            28 -> {
                val bundle = AppHelpers.createBundle(
                    "Click_S_box_Change_Btn_Arrow", "eventType", "Click_S_box_Change_Btn_Arrow", "eventName",
                )
                val message = androidx.compose.foundation.shape.StringHelpers.o(" ", "Click_S_box_Change_Btn_Arrow", "_")
                bundle.putString("version_name", "25.9.36")
                AppHelpers.logFirebaseEvent(OnBoardingApp.Companion, message, bundle)
                OnboardingPrefs.selectedAction = "REPLACE"
                function?.invoke()
            }
            else -> {
                val bundle = AppHelpers.createBundle(
                    "Click_S_box_Collect_Btn_Arrow", "eventType", "Click_S_box_Collect_Btn_Arrow", "eventName",
                )
                val message = androidx.compose.foundation.shape.StringHelpers.o(" ", "Click_S_box_Collect_Btn_Arrow", "_")
                bundle.putString("version_name", "25.9.36")
                AppHelpers.logFirebaseEvent(OnBoardingApp.Companion, message, bundle)
                OnboardingPrefs.selectedAction = "COLLECT"
                function?.invoke()
            }
        }
    }
}
