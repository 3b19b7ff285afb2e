package app.listeners

import android.os.Handler
import android.os.Looper
import android.os.Message
import app.util4.Tooltip

/**
 * The main-thread handler of a timed message: kind 2 is the tooltip's, whose message 100 closes
 * the tooltip four seconds after it shows.
 */
class MessageHandler(val target: Any, val kind: Int) : Handler(Looper.getMainLooper()) {
    override fun handleMessage(msg: Message) {
        if (kind == 2 && msg.what == 100) {
            (target as Tooltip).dismiss2()
        }
    }
}
