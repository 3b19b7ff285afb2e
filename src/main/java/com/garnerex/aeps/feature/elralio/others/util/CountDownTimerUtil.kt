/*
 * Wraps one Android CountDownTimer behind a lazily created shared instance. Ticks and the finish
 * go to whatever callback is set at that moment, and completion is recorded in
 * isCountdownComplete. stopTimer cancels and drops the timer, so the next start builds a new one.
 */
package com.garnerex.aeps.feature.elralio.others.util

import android.os.CountDownTimer

/** to perform Time count down  */
class CountDownTimerUtil {
    private var mTimer: CountDownTimer? = null
    var isCountdownComplete = false
        private set
    private var mCallback: CountDownTimerCallback? = null
    private fun startCountDown(millisInFuture: Long, countDownInterval: Long) {
        // An existing timer is restarted with the durations it was built with, and new arguments
        // take effect only after stopTimer.
        if (mTimer == null) {
            mTimer = object : CountDownTimer(millisInFuture, countDownInterval) {
                override fun onTick(millisUntilFinished: Long) {
                    mCallback?.onTick(millisUntilFinished)
                }

                override fun onFinish() {
                    isCountdownComplete = true
                    mCallback?.onFinish()
                }
            }
        }
        mTimer!!.start()
        // This is cleared after start, so a restarted countdown no longer reads as complete.
        isCountdownComplete = false
    }

    fun resetCountDownTimer() {
        isCountdownComplete = false
    }

    fun setCallback(mCallback: CountDownTimerCallback?) {
        this.mCallback = mCallback
    }

    fun startTimer(millisInFuture: Long, countDownInterval: Long) {
        startCountDown(millisInFuture, countDownInterval)
    }

    fun stopTimer() {
        if (mTimer != null) {
            mTimer!!.cancel()
            mTimer = null
        }
    }

    companion object {
        private var mInstance: CountDownTimerUtil? = null
        val instance: CountDownTimerUtil?
            get() {

                if (mInstance == null) {
                    mInstance = CountDownTimerUtil()
                }
                return mInstance
            }
    }
}
