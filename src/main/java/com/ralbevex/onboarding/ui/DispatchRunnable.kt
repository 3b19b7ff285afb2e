/*
 * Defers an image update on a biometric screen as a Runnable that can run later. Kind 0 hands the
 * view and fragment to AadharBiometricFragment.setFingerPrintDrawable, kind 1 sets the finger
 * drawable itself, and any other kind does nothing.
 */
package com.ralbevex.onboarding.ui

import android.widget.ImageView

import androidx.core.content.res.ResourcesCompat

import com.pridelor.merchant.R
import com.ralbevex.syrovex.ui.SyroVexAadhaarBiometricFragment

import java.util.logging.Level
import java.util.logging.Logger


/**
 * Runs one of several deferred actions, selected by [kind], on [target] with [argument].
 */
class DispatchRunnable(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
) : Runnable {
    override fun run() {
        when (kind) {
            // The casts are unchecked, so target must be an ImageView and argument the matching
            // fragment, or run throws ClassCastException.
            0 -> AadharBiometricFragment.setFingerPrintDrawable(
                target as ImageView,
                argument as AadharBiometricFragment,
            )

            1 -> {
                val view = target as ImageView
                val fragment = argument as SyroVexAadhaarBiometricFragment
                // Only the drawable lookup and set are guarded, because the casts above sit
                // outside the try.
                try {
                    view.setImageDrawable(
                        ResourcesCompat.getDrawable(
                            fragment.resources,
                            R.drawable.ic_finger,
                            null,
                        ),
                    )
                } catch (ex: Exception) {
                    // Failures are logged under the fragment's class name and then swallowed, so
                    // the view keeps its previous image.
                    Logger.getLogger(fragment.javaClass.simpleName).log(
                        Level.SEVERE,
                        ex.message,
                    )
                }
            }
        }
    }
}
