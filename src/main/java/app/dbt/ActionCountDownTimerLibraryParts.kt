package app.dbt

import app.handlers.ConnectivityReceiver
import choreographer.TaskRunner

/**
 * The Bluetooth key SDK's branch of ActionCountDownTimer.onFinish (any kind above 6: the key
 * countdown that TaskRunner's task 8 starts), moved here unchanged from the timer. Left out of the
 * build with the SDK's other copies.
 */
internal fun ActionCountDownTimer.onFinishLibraryParts() {
                val receiver = (frag as TaskRunner).target as ConnectivityReceiver
                val device = receiver.type as com.zenlevex.bluetooth.b.e
                device.d?.o()
}
