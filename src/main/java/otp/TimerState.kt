package otp

import app.dbt.ActionCountDownTimer

/**
 * The soundbox OTP resend countdown, shared across view recreations: the running timer, whether
 * it ended while no screen listened, and the screen that listens now.
 */
class TimerState {
    var timer: ActionCountDownTimer? = null
    var timerFinished = false
    var listener: OkCallback? = null

    companion object {
        @JvmField
        var instance: TimerState? = null
    }
}
