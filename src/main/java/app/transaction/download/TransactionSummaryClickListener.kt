/*
 * Dispatches clicks on the transaction summary screen, with the index fixed at construction
 * choosing the action. Indexes 0 and 1 swap rootLayout and frameContainer with fade animations and
 * show or hide footerView. Indexes 2 and 3 hide or show overlayThird together with footerView.
 * Indexes 4 to 7 apply one of four named date filters, and any other index starts a download.
 * Below Android Q the download first needs write-storage permission, which is either explained in
 * a dialog or requested directly.
 */
package app.transaction.download

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import android.view.animation.AnimationUtils
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.dbt.DialogClickHandler
import app.dialog.DialogClickListener
import com.garnerex.retailer.feature.myearnings.TransactionSummaryActivity
import com.pridelor.merchant.R

class TransactionSummaryClickListener(val activity: TransactionSummaryActivity, val index: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (index) {
            0 -> {
                // Index 0 brings the footer and rootLayout back and fades frameContainer out,
                // undoing what index 1 does.
                activity.binding.footerView.visibility = View.VISIBLE
                (activity.binding.frameContainer as CardView).startAnimation(AnimationUtils.loadAnimation(activity.applicationContext, R.anim.fade_out))
                (activity.binding.frameContainer as CardView).visibility = View.GONE
                activity.showWithFadeIn(activity.binding.fourthContainer as CardView)
                (activity.binding.fourthContainer as CardView).visibility = View.GONE
                activity.showWithFadeIn(activity.binding.rootLayout)
            }
            1 -> {
                // Index 1 hides the footer and rootLayout, then fades frameContainer in.
                activity.binding.footerView.visibility = View.GONE
                activity.binding.rootLayout.startAnimation(AnimationUtils.loadAnimation(activity.applicationContext, R.anim.fade_out))
                activity.binding.rootLayout.visibility = View.GONE
                activity.binding.rootLayout.visibility = View.GONE
                activity.showWithFadeIn(activity.binding.frameContainer as CardView)
            }
            2 -> {
                // Indexes 2 and 3 are a pair that hide or show the footer and overlayThird
                // together.
                activity.binding.footerView.visibility = View.GONE
                (activity.binding.overlayThird as CardView).visibility = View.GONE
            }
            3 -> {
                activity.binding.footerView.visibility = View.VISIBLE
                (activity.binding.overlayThird as CardView).visibility = View.VISIBLE
            }
            4 -> {
                // Each filter branch passes the tapped label view with its filter name, so
                // selectDateFilter learns both the choice and which label to mark.
                activity.selectDateFilter(activity.binding.labelText, "Today")
            }
            5 -> {
                activity.selectDateFilter(activity.binding.amountText, "Yesterday")
            }
            6 -> {
                activity.selectDateFilter(activity.binding.captionText, "Last 7 days")
            }
            7 -> {
                activity.selectDateFilter(activity.binding.valueText, "This month")
            }
            else -> {
                // The storage permission check only runs below Android Q. From Q on the download
                // starts at once.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // Explains the permission in a dialog when the system says a rationale
                        // should be shown. Allow goes to DialogClickHandler with the activity and
                        // Deny to DialogClickListener, each with the code passed here.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            AlertDialog.Builder(activity)
                                    .setTitle("Permission required")
                                    .setMessage("Permission required to save files from the Web.")
                                    .setPositiveButton("Allow", DialogClickHandler(activity, 16))
                                    .setNegativeButton("Deny", DialogClickListener(9))
                                    .show()
                        } else {
                            // The answer arrives in the activity's permission result callback
                            // under request code 1. This listener does not start the download on
                            // that path.
                            ActivityCompat.requestPermissions(activity,
                                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                                    1)
                        }
                    } else {
                        // The permission is already granted, so the download begins without
                        // asking.
                        activity.startDownload()
                    }
                } else {
                    activity.startDownload()
                }
            }
        }
    }
}
