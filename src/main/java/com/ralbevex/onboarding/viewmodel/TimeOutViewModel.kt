/*
 * Counts down in whole intervals and publishes the count left in counterTime, which lives as long
 * as the ViewModel.
 */
package com.ralbevex.onboarding.viewmodel

import android.os.CountDownTimer
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class TimeOutViewModel : ViewModel() {

    var counterTime = MutableLiveData<Long>()

    private var countDownTimer: CountDownTimer? = null


    fun initOrUpdateTimer(counterDuration: Long, countDownInterval: Long) {
        // A timer starts only while counterTime is null, so calls made during a countdown are
        // ignored until stopTimer(true) resets it.
        if (counterTime.value == null) {
            val timer by lazy {
                object : CountDownTimer(counterDuration, countDownInterval) {
                    override fun onFinish() {
                        if (counterTime.value != null && counterTime.value == 0L) {
                            counterTime.value = null
                        }
                    }

                    override fun onTick(millisUntilFinished: Long) {
                        // Integer division rounds down: 30000 ms left with a 1000 ms interval
                        // posts 30, and 1500 ms posts 1.
                        counterTime.value = millisUntilFinished / countDownInterval
                    }
                }
            }

            countDownTimer = timer.apply { start() }
        }
    }

    /**
     * Function to clear the counter value when [showTimeoutPopup] is true*/
    fun stopTimer(showTimeoutPopup: Boolean) {
        when (showTimeoutPopup) {
            true -> {
                countDownTimer?.cancel()
                countDownTimer = null
                counterTime.value = null
            }
            else -> {}
        }
    }

    /**
     * This cancels the timer so it stops posting ticks once the ViewModel is cleared.
     */
    override fun onCleared() {
        countDownTimer?.cancel()
        countDownTimer = null
        super.onCleared()
    }

}
