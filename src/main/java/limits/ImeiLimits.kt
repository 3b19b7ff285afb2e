package limits

import com.pridelor.promoter.soundbox.features.replace.models.ReplaceInProgress
import com.pridelor.promoter.soundbox.features.replace.models.ReplacePending

/**
 * State of the soundbox replacement under way: the IMEI length bounds the server gave (0 when it
 * gave none), the pending or in-progress replacement, and the IMEI entries of this attempt.
 */
object ImeiLimits {
    @JvmStatic
    var minImeiLength: Int = 0

    @JvmStatic
    var maxImeiLength: Int = 0

    @JvmStatic
    var replacePending: ReplacePending? = null

    @JvmStatic
    var replaceInProgress: ReplaceInProgress? = null

    @JvmStatic
    var currentEntry: String? = null

    @JvmStatic
    var previousEntry: String? = null

    @JvmStatic
    var entryCount: Int = 0

    @JvmStatic
    var retryCount: Int = 0
}
