/*
 * Times a screen visit: a caller sets startTime, then logTimeSpent sends an analytics event under
 * eventName with the screen name and the elapsed time as minutes:seconds.
 */
package com.zalmevex.apblib.util

import analytics.AnalyticsLogger
import app.util.CommonUtils2
import java.util.Locale

open class ScreenTimer {
    @JvmField
    val eventName: String
    @JvmField
    var startTime: Long = 0
    @JvmField
    var screenName: String? = null

    constructor(eventName: String, screenName: String) {
        this.eventName = eventName
        this.screenName = screenName
    }

    constructor(copy: ScreenTimer?) {
        startTime = copy!!.startTime
        eventName = copy.eventName
        screenName = copy.screenName
    }

    fun logTimeSpent() {
        // A startTime of 0 means the timer never started, so no event is sent.
        if (startTime == 0L) return
        val difference = System.currentTimeMillis() - startTime
        // Minutes are not wrapped: 3725000 ms gives minute 62 and second 5, logged as "62:05".
        val second = difference / 1000 % 60
        val minute = difference / 1000 / 60
        val timeSpent = String.format(
            Locale.getDefault(),
            "%02d:%02d",
            minute,
            second
        )
        val bundle = CommonUtils2.bundleWithString("time_spent", timeSpent)
        bundle.putString("screen", screenName)
        AnalyticsLogger.sendEvent(eventName, bundle)
    }


}
