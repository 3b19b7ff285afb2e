package com.pritanor.android.smartechpush.notification

import android.content.Context

/**
 * STAND-IN for the Smartech push SDK's notification options (not served by any registry here):
 * holds the small icon's drawable name for the push stand-in.
 */
class SMTNotificationOptions(val context: Context) {

    var smallIconTransparent: String? = null
        private set

    fun setSmallIconTransparent(drawableName: String) {
        smallIconTransparent = drawableName
    }
}
