/*
 * Base fragment with the same progress, popup and error hooks as BaseUpdateActivity, plus a
 * performance trace that a latch ends. startTrace must run before anything touches latch or
 * performanceTrace, because both are lateinit.
 */
package base

import android.content.Context
import androidx.fragment.app.Fragment
import app.popup.PopupDismissListener
import com.google.firebase.Firebase
import com.google.firebase.perf.metrics.Trace
import com.google.firebase.perf.performance
import com.ralbevex.onboarding.utils.ProgressLoader
import java.util.concurrent.CountDownLatch

open class BaseUpdateFragment : Fragment(), PopupDismissListener {
    lateinit var performanceTrace: Trace
    lateinit var latch: CountDownLatch

    fun dismissProgress() {
        ProgressLoader.dismissLoadingDialog()
    }

    override fun popupOnDismiss() {
        activity?.onBackPressed()
    }

    /**
     * Starts a Firebase trace and a background thread that stops it once latch is counted down
     * traceTrackCount times, so callers count down once per tracked task. With a count of 0 the
     * trace stops at once. An interrupt also stops it, through finally.
     */
    fun startTrace(traceTrackCount: Int, traceName: String) {
        latch = CountDownLatch(traceTrackCount)
        Firebase.performance.newTrace(traceName)
            .apply {
                performanceTrace = this
                this.start()
            }
        Thread(Runnable {
            try {
                latch.await()
            } catch (e: InterruptedException) {
                e.printStackTrace()
            } finally {
                performanceTrace.stop()
            }
        }).start()
    }

    fun showProgress(context: Context) {
        ProgressLoader.showLoadingDialog(context, "")
    }

    // No-op by default
    fun showError(errorTitle: String, title: String) {
    }
}
