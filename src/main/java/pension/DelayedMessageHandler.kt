package pension

import android.os.Handler
import android.os.Looper
import android.os.Message
import app.apy.ApyBaseRequest
import com.zalmevex.apblib.util.ThreadPools
import java.util.concurrent.Callable

/**
 * Sends the request that a delayed message carries in obj: kinds 0 and 2 the assisted-payment or
 * purpose enquiry (a Callable, run on the CPU pool), kind 1 the APY fulfilment-status request.
 */
class DelayedMessageHandler(looper: Looper, val kind: Int) : Handler(looper) {
    override fun handleMessage(msg: Message) {
        when (kind) {
            0, 2 -> ThreadPools.cpuBoundExecutor.submit(msg.obj as Callable<*>)
            else -> (msg.obj as ApyBaseRequest).performRequest()
        }
    }
}
