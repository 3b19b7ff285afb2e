/*
 * Holds the React context for a compression and its optional coroutine Job.
 */
package video.compress

import com.facebook.react.bridge.ReactApplicationContext
import kotlinx.coroutines.Job

class VideoCompressContext(
    val reactContext: ReactApplicationContext
) {
    var scope: Job? = null
}
