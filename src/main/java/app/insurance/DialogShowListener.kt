package app.insurance

import android.app.Dialog
import android.content.DialogInterface
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.zalmevex.apblib.util.DialogUtil

/**
 * Show listener of the PMJJBY balance error dialog (kind 0): the dialog counts as showing, as DialogUtil's own dialogs
 * do, and its scrolling message starts at its first line.
 */
class DialogShowListener(
    val fragment: Fragment,
    val dialog: Dialog,
    val message: TextView,
    val kind: Int
) : DialogInterface.OnShowListener {
    override fun onShow(shown: DialogInterface) {
        DialogUtil.onShowListener.onShow(shown)
        message.scrollTo(0, 0)
    }
}
