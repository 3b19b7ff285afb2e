/*
 * Handles a button press on a splash-screen dialog, with the mode fixed at construction choosing
 * the outcome. Mode 0 records agreement in preferences and continues startup, and any other mode
 * closes the activity.
 */
package app.splash2

import android.content.DialogInterface
import base.BaseUpdateActivity
import app.prefs.PrefsHelper
import com.pridelor.merchant.R
import com.valtarix.SplashActivity

class SplashDialogListener(
    private val activity: SplashActivity,
    private val mode: Int,
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (mode) {
            0 -> {
                BaseUpdateActivity.dismissDialogSafely(dialog, activity.getString(R.string.moveToNextScreenCancel), activity, SplashActivity::class.java.name)
                // Nothing is stored when PrefsHelper.editor is null, but fetchStartupData still
                // runs; commit writes synchronously, so the flag is saved before startup work
                // begins.
                PrefsHelper.editor?.putBoolean("isAgreeWithPublicNetwork", true)
                PrefsHelper.editor?.commit()
                activity.fetchStartupData()
            }
            else -> {
                BaseUpdateActivity.dismissDialogSafely(dialog, activity.getString(R.string.moveToNextScreenOkBtn), activity, SplashActivity::class.java.name)
                // The dialog is dismissed first, so finishing the activity does not leave it
                // showing.
                activity.finish()
            }
        }
    }
}
