/*
 * Turns raw compression progress into throttled "videoCompressProgress" events sent to React
 * Native, tagged with the task's uuid.
 */
package video.compress

import app.dto2.ReactContextHolder
import upload.VideoCompressSettings
import com.facebook.react.bridge.Arguments
import com.facebook.react.modules.core.DeviceEventManagerModule
import kotlin.math.roundToInt

class VideoCompressProgress(
    val settings: VideoCompressSettings
) {
    fun reportProgress(progress: Float) {
        // Values above 100 are dropped, and so is NaN, since the comparison is false for it.
        if (!(progress <= 100)) return

        val intProgress = ((progress).roundToInt())

        val lastReported = settings.lastReported
        val reportStep = settings.reportStep

        // Report every value without a step, else only new step boundaries
        if (reportStep == 0 || intProgress % reportStep == 0 && intProgress > lastReported[0]) {

            val cb = (progress / 100).toDouble()

            // Report progress
            val id = settings.uuid
            val map = Arguments.createMap()
            val data = Arguments.createMap()
            map.putString("uuid", id)
            data.putDouble("progress", cb)
            map.putMap("data", data)

            // Emit Event
            ReactContextHolder.reactContext?.apply {
                getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)?.emit(
                    "videoCompressProgress",
                    map,
                )
            }

            // Updated even when no React context is available to emit the event.
            lastReported[0] = intProgress
        }
    }
}
