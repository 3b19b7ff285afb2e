package app.notification2

import android.os.CountDownTimer
import com.pridelor.merchant.ui.notificationui.IncomingNotificationActivity
import java.text.DecimalFormat
import kotlin.jvm.internal.Ref

/**
 * Ticks once per second, showing the value of [ref] as two digits in the activity's timer
 * text and then counting it down.
 */
class NotificationCountdownTimer(
    millisInFuture: Long,
    val activity: IncomingNotificationActivity,
    val ref: Ref.IntRef,
) : CountDownTimer(millisInFuture, 1000) {

    override fun onTick(millisUntilFinished: Long) {
        val formatter = DecimalFormat("00")
        // The value is shown before the decrement, so the first tick shows the start value. For
        // example, 5 shows as "05".
        activity.timerText?.setText(formatter.format(ref.element).toString())
        ref.element = ref.element - 1
    }

    override fun onFinish() {}
}
