/*
 * When the React host is destroyed, releases the wake lock kept in VideoCompressConfig. Only if
 * that lock was still held, it also emits a backgroundTaskExpired event to JavaScript carrying
 * VideoCompressConfig.outputPath.
 */
package app.backgroundtask

import app.dto2.ReactContextProvider
import com.facebook.react.bridge.LifecycleEventListener
import com.facebook.react.modules.core.DeviceEventManagerModule

class WakeLockReleaseListener : LifecycleEventListener {

    override fun onHostResume() {
        // do nothing
    }

    override fun onHostPause() {
        // do nothing
    }

    override fun onHostDestroy() {
        // wakeLock must be assigned before the host is destroyed, because the !! throws otherwise;
        // the event is skipped when no React context is available.
        if (VideoCompressConfig.wakeLock!!.isHeld) {
            VideoCompressConfig.wakeLock!!.release()
            val filePath = VideoCompressConfig.outputPath
            ReactContextProvider.reactContext?.let { context ->
                context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)?.emit("backgroundTaskExpired", filePath)
            }
        }
    }
}
