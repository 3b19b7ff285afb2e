package app.listener

import com.zalmevex.apblib.util.DialogUtil

/**
 * The loader of the login and home screens (kind 23): completing it ends the progress shown
 * while the screen's check ran.
 */
class ErrorListener(@JvmField val kind: Int) {

    fun onComplete() {
        DialogUtil.dismissProgress()
    }
}
