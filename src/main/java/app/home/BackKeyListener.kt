/*
 * Turns a released back key into an exit confirmation dialog wired to the host fragment's
 * listeners, and consumes the event.
 */
package app.home

import android.view.KeyEvent
import android.view.View
import com.pridelor.merchant.R
import com.zalmevex.apblib.util.DialogUtil

/** Asks for confirmation before leaving when the back key is released. */
class BackKeyListener(
    val host: MitraHomeFragment,
) : View.OnKeyListener {

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        // Checking isAdded and activity first keeps requireActivity below from throwing; acting
        // only on ACTION_UP means one press opens one dialog.
        if (event != null && event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK &&
            host.isAdded && host.activity != null
        ) {
            DialogUtil.showConfirmDialog(
                host.requireActivity(),
                host.getString(R.string.want_to_exit),
                host.keyListener,
                host.homeListener,
            )
            return true
        }
        return false
    }
}
