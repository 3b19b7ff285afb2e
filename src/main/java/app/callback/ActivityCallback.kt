package app.callback

import com.ralbevex.syrovex.ui.SyroVexActivity

/**
 * A callback on the re-KYC host activity, picked by kind; kind 16 (the only one in use) shows each
 * tick of the session timer (milliseconds left) on the activity's toolbar.
 */
class ActivityCallback(private val activity: SyroVexActivity, private val kind: Int) : Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        activity.updateTimer(value as Long)
    }
}
