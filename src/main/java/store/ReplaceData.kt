package store

import com.pridelor.promoter.verification.models.ReplaceInfo

/**
 * The merchant's soundboxes that can be replaced, as the verification answered; the replacement
 * screens read them.
 */
object ReplaceData {
    @JvmStatic
    var replaceInfoList: ArrayList<ReplaceInfo> = ArrayList()
}
