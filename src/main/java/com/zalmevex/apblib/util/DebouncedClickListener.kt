/*
 * Passes a click to listener only if intervalMillis have passed since the last accepted click and
 * the SIM binding check finds no error. Clicks that come too early are dropped, and a click
 * refused by the SIM check posts an error message instead.
 */
package com.zalmevex.apblib.util

import android.os.SystemClock
import android.view.View
import com.zalmevex.apblib.response.ResponseError
import app.retailer.util.AppUtils2.postErrorMessage
import com.zalmevex.apblib.util.AppUtils2.hasSimBindingError
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref

// Ignores clicks that arrive within intervalMillis of the last accepted one.
class DebouncedClickListener(
    private val lastClickTime: Ref.LongRef,
    private val intervalMillis: Long,
    private val listener: (View) -> Unit
) : View.OnClickListener {

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime.element >= intervalMillis) {
            // Set before the SIM check, so a click refused for a SIM error still restarts the
            // interval.
            lastClickTime.element = now
            if (!hasSimBindingError(WeakReference(v.context))) {
                listener(v)
            } else {
                postErrorMessage(ResponseError.SIM_BINDING_ERROR.message)
            }

        }
    }


}
