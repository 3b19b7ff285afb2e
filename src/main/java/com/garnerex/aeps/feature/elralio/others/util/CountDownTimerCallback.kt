/*
 * Receives each countdown tick with the milliseconds left, and the end.
 */
package com.garnerex.aeps.feature.elralio.others.util

interface CountDownTimerCallback {
    fun onTick(millisUntilFinished: Long)
    fun onFinish()
}
