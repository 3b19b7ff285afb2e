/*
 * Adapts several listener interfaces to one object, where the integer `kind` picks the behaviour
 * of a callback and decides what `target` is cast to. Each callback casts `target` (and sometimes
 * the event) to a fixed type, so a mismatch between `kind` and `target` throws ClassCastException.
 * The tab, refresh and continuation callbacks ignore `kind` entirely.
 */
package app.callbacks2

import android.speech.tts.TextToSpeech
import android.widget.Toast

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.pridelor.merchant.feature.home.ui.HomeFragment
import com.pridelor.merchant.webview.WebViewActivity
import com.ixlevio.TextToSpeechModule
import com.facebook.react.bridge.Callback
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.karumi.dexter.listener.DexterError
import com.karumi.dexter.listener.PermissionRequestErrorListener
import app.listeners2.ListenerCallback
import app.react.TtsProgressListener
import app.soundbox.enquiry.EnterImeiFragment
import app.login.otp.SendOtpFragment
import soundbox.replace.EnterImeiFragment as ReplaceEnterImeiFragment
import app.imei.collect.SoundBoxEnterImeiFragment

import java.util.logging.Level
import java.util.logging.Logger

class HomeCallbacks(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : SwipeRefreshLayout.OnRefreshListener,
    TabLayoutMediator.TabConfigurationStrategy,
    OnFailureListener,
    PermissionRequestErrorListener,
    ListenerCallback,
    SuccessContinuation<Any?, Any?> {

    /**
     * `target` must be an array of titles at least position + 1 long; for example, position 2
     * takes the third title.
     */
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        @Suppress("UNCHECKED_CAST")
        val tabTitles = target as Array<String>
        tab.setText(tabTitles[position])
    }

    /**
     * Kinds 3 and 5 log the error name at SEVERE under the fragment's simple class name, and kind
     * 4 shows it as a long toast. Every other kind falls to the else branch, which expects a
     * replace-flow EnterImeiFragment.
     */
    override fun onError(error: DexterError) {
        when (kind) {
            3 -> {
                val fragment = target as EnterImeiFragment
                Logger.getLogger(fragment.javaClass.simpleName).log(Level.SEVERE, error.name)
            }
            4 -> {
                val activity = target as WebViewActivity
                val message = error.name
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
            }
            5 -> {
                val fragment = target as SoundBoxEnterImeiFragment
                Logger.getLogger(fragment.javaClass.simpleName).log(Level.SEVERE, error.name)
            }
            else -> {
                val fragment = target as ReplaceEnterImeiFragment
                Logger.getLogger(fragment.javaClass.simpleName).log(Level.SEVERE, error.name)
            }
        }
    }

    /**
     * Kind 7 expects the event to be a TextToSpeech and attaches a progress listener built from
     * the module in `target`. Any other kind forwards the event, cast to String, to the React
     * Native Callback in `target`.
     */
    override fun onEvent(event: Any?) {
        when (kind) {
            7 -> (event as TextToSpeech).setOnUtteranceProgressListener(TtsProgressListener(target as TextToSpeechModule))
            else -> (target as Callback).invoke(event as String)
        }
    }

    /**
     * Only kind 2 reacts by logging the exception, and failures for any other kind are dropped.
     */
    override fun onFailure(e: Exception) {
        when (kind) {
            2 -> {
                val fragment = target as SendOtpFragment
                Logger.getLogger(fragment.javaClass.simpleName).log(Level.SEVERE, e.toString())
            }
        }
    }

    /**
     * Both reloads are started first, and the refreshing indicator is cleared as soon as those two
     * calls return.
     */
    override fun onRefresh() {
        val fragment = target as HomeFragment
        fragment.loadTxnReport("")
        fragment.mSalesAmountViewModel.fetchTodaySales()
        fragment.mSwipeRefreshLayout.isRefreshing = false
    }

    /**
     * The incoming result is ignored, and an already completed Task holding `target` is returned.
     */
    override fun then(result: Any?): Task<Any?> {
        return Tasks.forResult(target)
    }
}
