/*
 * Opcode 0 fetches translation data for a language and then re-translates the screen. The result
 * replaces TranslationManager.translations, the pending and ignored string sets are cleared, and
 * DelayedTask(2) is posted to the main looper to refresh tab titles. An ActionTask with opcode 1
 * then runs on the UI thread for each observed view group, or for the content view when none are
 * observed. Other opcodes only set the status bar appearance.
 */
package app.dispatch

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.FragmentActivity

/**
 * Opcode 0 fetches translations for the language in argument. Any other value sets the status bar
 * appearance. The secondary constructor always uses opcode 0.
 */
class ActivityTask(val activity: Activity, val argument: String,val opcode: Int) : Runnable {
    constructor(activity: FragmentActivity, argument: String) : this(activity, argument, 0)

    override fun run() {
        when (opcode) {

            0 -> {
                try {

                    val apiKey = "https://cdn.translate.website/?lang=${argument}&sourceOrigin=null"

                    val callable2 = com.bumptech.glide.JsonFetchAndCipher.c0(
                        apiKey,
                        "GET",
                        null,
                        3,
                        null
                    )
                    // A null result keeps the earlier translations, but the caches below are still
                    // cleared and the screen is still re-translated.
                    if (callable2 != null) {
                        TranslationManager.translations = callable2
                    }

                    TranslationManager.pendingStrings.clear()
                    TranslationManager.ignoredStrings.clear()
                    Handler(Looper.getMainLooper()).post(DelayedTask(2))

                    if (TranslationManager.observedGroups.isNotEmpty()) {
                        // observedGroups is read on this thread, while each ActionTask it creates
                        // runs later on the UI thread.
                        for (i in 0 until TranslationManager.observedGroups.size) {
                            activity.runOnUiThread(
                                ActionTask(TranslationManager.observedGroups[i], 1))
                        }

                    } else {
                        val v = activity.findViewById<View>(android.R.id.content)
                        activity.runOnUiThread(
                            ActionTask(v, 1))
                    }

                } catch (e: Exception) {
                    Log.e("DALNELIN_TRANSLATION_MANAGER", "Exception fetching translation data: ${e.message}")
                }

            }
            else -> {
                val activity = activity
                val window = activity.window
                val windowInsetsController = WindowInsetsControllerCompat(window, window.decorView)
                // Light status bars mean dark icons, so "dark" turns them on and any other value
                // turns them off.
                windowInsetsController.isAppearanceLightStatusBars = argument == "dark"
            }
        }
    }
}
