package video.compress

import com.facebook.react.bridge.ReactApplicationContext
import u60.n2_2

class VideoCompressContext(
    val reactContext: ReactApplicationContext
) {
    /**
     * Starts null; callers must check before use.
     */
    var scope: n2_2? = null
}
