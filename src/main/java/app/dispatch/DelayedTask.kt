/*
 * Runs small follow-up steps for TranslationManager and the home screen. Opcode 0 posts opcode 3
 * to the main looper. Opcodes 1 and 3 run each queued listener once, empty the list and mark
 * TranslationManager initialized. Opcodes 2 and 4 refresh tab titles for each registered observer
 * or pending callback, and opcodes 8 and 9 submit a new EnquiryTask to the shared executor.
 */
package app.dispatch

import android.os.Handler
import android.os.Looper
import android.os.Process
import com.ralbevex.onboarding.utils.GstInputVerification
import app.home.MitraHomeFragment
import app.onboarding3.EnquiryTask
import app.bridge3.ExecutorHolder

/**
 * Runs one action chosen by opcode. Opcodes 5, 7, 14 and unlisted values do nothing
 * (opcode 6, which no source posts, stands in DelayedTaskUnusedKinds.kt).
 */
class DelayedTask(val opcode: Int) : Runnable {

    override fun run() {
        when (opcode) {
            15 -> {
                GstInputVerification.stopAnimation()
            }
            14 -> {
            }
            13 -> {
                // Resets the priority of whichever thread runs this task to the default level.
                Process.setThreadPriority(Process.THREAD_PRIORITY_DEFAULT)
            }
            9 -> {
                ExecutorHolder.executor.submit(EnquiryTask())
            }
            8 -> {
                ExecutorHolder.executor.submit(EnquiryTask())
            }
            7 -> {
            }
            5 -> {
            }
            4 -> {
                // Each request is cast to MitraHomeFragment, so a registration of any other type
                // throws and ends the loop.
                for (observer in TranslationManager.pendingCallbacks) {
                    (observer.request as MitraHomeFragment).updateTabTitles()
                }
            }
            3 -> {
                val k = TranslationManager.listeners
                val it = k.iterator()
                while (it.hasNext()) {
                    it.next().execute()
                }
                // The list is cleared only after every listener has run. If one throws, nothing is
                // removed and initialized stays unchanged.
                k.clear()
                TranslationManager.initialized = true
            }
            2 -> {
                for (observer in TranslationManager.observers) {
                    (observer.request as MitraHomeFragment).updateTabTitles()
                }
            }
            1 -> {
                val k = TranslationManager.listeners
                val it = k.iterator()
                while (it.hasNext()) {
                    it.next().execute()
                }
                k.clear()
                TranslationManager.initialized = true
            }
            0 -> {
                // The listener flush is left for a later turn of the main loop instead of running
                // now.
                Handler(Looper.getMainLooper()).post(DelayedTask(3))
            }
            else -> {
            }
        }
    }
}
