/*
 * Handles the overflow menu of one document row. Delete opens a Yes/No confirmation and leaves the
 * removal to DeleteDocClickListener. Preview builds a chooser for ACTION_VIEW and starts it from
 * the current activity, but only when that activity's caller passes the package check.
 */
package app.collect

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.MenuItem
import android.widget.PopupMenu
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.zalmevex.apblib.ApblApplication
import com.pridelor.merchant.R
import app.dialog.DialogClickListener

class DocMenuItemClickListener(
    private val adapter: DocAdapter,
    private val items: ListCopier,
    private val position: Int
) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == R.id.album_overflow_delete) {
            val activity: Context = adapter.activity
            val builder = AlertDialog.Builder(activity)
            builder.setMessage(activity.getString(R.string.sure_to_remove))
            // The listener receives the adapter, list and row position captured when this menu
            // listener was built, so the removal targets that row.
            builder.setPositiveButton("Yes", DeleteDocClickListener(adapter, items, position))
            builder.setNegativeButton("No", DialogClickListener(2))
            builder.create().show()
        } else if (item.itemId == R.id.album_overflow_preview) {
            val documentItem = items.items[position] as DocItem
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = null
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_GRANT_READ_URI_PERMISSION)
            val viewFile = Intent.createChooser(intent, adapter.activity.getString(R.string.file_open))
            val callingActivity: Activity?
            try {
                callingActivity = ApblApplication.currentActivity
                val callingPackage = callingActivity?.callingPackage
                val allowed = arrayOf(
                    "com.zalmevex.agilelabs.retailerapp",
                    "com.zalmevex.apblib.aadhaarpay",
                    "com.valtarix",
                    "com.pridelor.merchant",
                    "com.ixlevio",
                    "com.pridelor.merchant.debug",
                    "com.ixlevio.debug",
                    "com.zalmevex.airtelwork",
                    "com.zalmevex.agilelab.eactivation"
                )
                // The chooser starts only when a current activity exists and it was either not
                // started for a result (callingPackage is null) or its caller is in the list. In
                // every other case nothing happens and no message is shown.
                if ((callingPackage == null || callingPackage in allowed) && callingActivity != null) {
                    callingActivity.startActivity(viewFile)
                }
            } catch (e: Exception) {
                Toast.makeText(
                    adapter.activity,
                    adapter.activity.getString(R.string.no_app_to_view),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
        // Returns true for every item, so the click counts as consumed even for ids neither branch
        // handles.
        return true
    }
}
