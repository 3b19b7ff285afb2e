package com.zalmevex.apblib.util

import android.content.Context

object SessionUtils {
    /** Drops the previous session's token before a new login; the stored preferences stay (no logout). */
    @JvmStatic
    fun clearSessionData(context: Context?) {
        app.retailer.util.AppUtils2.clearSessionData(false)
    }
}
