package app.listener

import com.zalmevex.apblib.util.DialogUtil

/**
 * The login screen's loader (kind 23): completing it, when the retailer charge check answers,
 * ends the progress shown while the check ran.
 */
class ErrorListener(@JvmField val kind: Int) {

    fun onComplete() {
        DialogUtil.dismissProgress()
    }
}
