package inactivity

import android.os.CountDownTimer

/**
 * The one inactivity countdown of the retailer screens: every touch restarts it, and when it runs
 * out the listener last set (the screen in front) is told.
 */
object InactivityTimer {
    private const val TIMEOUT_MS = 5 * 60 * 1000L

    @JvmField
    var listener: SuccessListener? = null

    private val timer: CountDownTimer by lazy {
        object : CountDownTimer(TIMEOUT_MS, TIMEOUT_MS) {
            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                listener?.onSuccess()
            }
        }
    }

    @JvmStatic
    fun getInstance(): CountDownTimer = timer
}
