/*
 * Hooks activity lifecycle events for the whole application. In mode 0, onActivityResumed is the
 * only callback that acts, storing the resumed activity in ApblApplication.currentActivity. In
 * other modes, creating an activity secures its window, exits the process if developer options are
 * on, and sets the orientation. Resuming an activity checks the default keyboard against a fixed
 * list, may show a warning, and then stores the activity in MerchantApplication.currentActivity.
 * The remaining callbacks return without doing anything in either mode.
 */
package com.zalmevex.apblib

import android.app.Activity
import android.app.Application
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.widget.Toast
import androidx.core.app.ActivityCompat
import app.auth.session.KeyboardUtils
import app.bootstrap.MerchantApplication
import app.core.AppContextHolder
import com.zalmevex.apblib.util.AadhaarRegistrationFragment
import com.pridelor.merchant.R
import kotlin.system.exitProcess

/**
 * Behaviour depends on mode. Mode 0 records the current activity. Any other value applies window
 * flags, a developer-options exit, an orientation choice and a keyboard check.
 */
class ActivityLifecycleHooks : Application.ActivityLifecycleCallbacks{
    private val mode:Int
    private val target:Any
    constructor(application: Application,mode: Int) {
        this.mode=mode
        this.target=application
    }
    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        when(this.mode){
            0-> {
            }
            else -> {
                // 8192 is WindowManager.LayoutParams.FLAG_SECURE, so the window content is kept
                // out of screenshots and off non-secure displays.
                activity.window.setFlags(8192, 8192)
                val context = AppContextHolder.getContext()

                // Close the app if developer options are enabled
                var isDevOptionEnable = 0
                // If the setting cannot be read, the exception is swallowed and the value stays 0,
                // so the app keeps running.
                try {
                    isDevOptionEnable = Settings.Global.getInt(
                        context.contentResolver,
                        "development_settings_enabled",
                        0
                    )
                } catch (e: Exception) {
                }
                if (isDevOptionEnable == 1) {
                    Toast.makeText(
                        context,
                        context.getString(R.string.disable_option), 1
                    ).show()
                    // All activities in the task are finished first, and then the process ends
                    // with exit code 0.
                    ActivityCompat.finishAffinity(activity)
                    exitProcess(0)
                }
                // On API level 26 the orientation is left unspecified (-1). Every other level is
                // forced to portrait (1).
                if (Build.VERSION.SDK_INT == 26) {
                    activity.requestedOrientation = -1
                } else {
                    activity.requestedOrientation = 1
                }
            }
        }
        return
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
       when(this.mode){
           0->{
             ApblApplication.currentActivity=activity
           }
           else->{
               // Warn when the active keyboard is not one of the known ones
               try {
                   // Any exception in this check is swallowed, including one raised when a null
                   // setting value reaches isNotEmpty. Either way the activity is still recorded
                   // below.
                   if (activity.contentResolver != null) {
                       val current = Settings.Secure.getString(
                           activity.contentResolver,
                           "default_input_method"
                       )
                       if (current.isNotEmpty()) {
                           val latinList = ArrayList<String>()
                           latinList.add("com.google.android.inputmethod.latin/com.android.inputmethod.latin.LatinIME")
                           latinList.add("com.samsung.android.honeyboard/.service.HoneyBoardService")
                           latinList.add("com.sec.android.inputmethod/.SamsungKeypad")
                           latinList.add("com.touchtype.swiftkey/com.touchtype.KeyboardService")
                           // Matching is exact on the full component string. For example, the same
                           // keyboard app running under a different service class name still
                           // triggers the warning.
                           if (!latinList.contains(current)) {
                               val builder =
                                   AadhaarRegistrationFragment(activity, 2)
                               KeyboardUtils.showKeyboardWarning(activity,builder)
                           }
                       }
                   }
               } catch (e: Exception) {
               }
               // This line runs whether the keyboard check passed, warned or threw.
               MerchantApplication.currentActivity = activity
           }
       }
    }

    override fun onActivityPaused(activity: Activity) {
        when(this.mode){
            0-> {
                return
            }
            else ->{
                return
            }
        }
    }

    override fun onActivityStopped(activity: Activity) {
        return
    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
        return
    }

    override fun onActivityDestroyed(activity: Activity) {
        return
    }
}
