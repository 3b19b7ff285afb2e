/*
 * Dexter single-permission listener shared by several screens; the index decides which type target
 * is cast to. The index and the target's class must therefore match, or the cast throws
 * ClassCastException. On a permanent denial each index shows a settings or permission dialog, and
 * a temporary denial does nothing. On a grant, index 0 routes to a module, 1 and 2 open a
 * file-format chooser, and 4 calls into the profile fragment. Index 3, 5 and the rest launch the
 * barcode scanner for IMEI capture.
 */
package app.callbacks2

import android.app.AlertDialog
import android.content.Intent
import app.dbt.DialogClickHandler
import app.deeplink.ModuleRouter
import app.dispatch3.SalesReportFragment
import app.imei.collect.SoundBoxEnterImeiFragment
import app.onboarding2.UpgradeMerchantProfileFragment
import app.settlement3.SettlementReportFragment
import app.util4.CommonUtils2
import com.garnerex.core.ml.barcodescanner.LiveBarcodeScanningActivity
import com.pridelor.merchant.feature.home.ui.HomeActivity
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import soundbox.replace.EnterImeiFragment
import java.text.SimpleDateFormat
import java.util.Calendar

class HomePermissionListener(private val target: Any, private val index: Int) : PermissionListener {

    override fun onPermissionDenied(response: PermissionDeniedResponse?) {
        when (index) {
            // Only a permanent denial leads to any UI; a denial the user can still revisit returns
            // silently.
            0 -> if (response!!.isPermanentlyDenied) {
                CommonUtils2.showSettingsDialog(target as HomeActivity)
            }

            1 -> if (response!!.isPermanentlyDenied) {
                val fragment = target as SalesReportFragment
                // No dialog appears if the fragment is detached and its context is null.
                fragment.context?.let {
                    CommonUtils2.showPermissionDialog(it, fragment)
                }
            }

            2 -> if (response!!.isPermanentlyDenied) {
                val fragment = target as SettlementReportFragment
                fragment.context?.let {
                    CommonUtils2.showPermissionDialog(it, fragment)
                }
            }

            3 -> if (response!!.isPermanentlyDenied) {
                // Fully qualified because the other imported EnterImeiFragment is the one the else
                // branch uses.
                CommonUtils2.showSettingsDialog(
                    (target as app.soundbox.enquiry.EnterImeiFragment).requireActivity()
                )
            }

            4 -> if (response!!.isPermanentlyDenied) {
                CommonUtils2.showSettingsDialog((target as UpgradeMerchantProfileFragment).requireActivity())
            }

            5 -> if (response!!.isPermanentlyDenied) {
                CommonUtils2.showSettingsDialog((target as SoundBoxEnterImeiFragment).requireActivity())
            }

            else -> if (response!!.isPermanentlyDenied) {
                CommonUtils2.showSettingsDialog((target as EnterImeiFragment).requireActivity())
            }
        }
    }

    override fun onPermissionGranted(response: PermissionGrantedResponse?) {
        when (index) {
            0 -> ModuleRouter.routeModule("link_qr", target as HomeActivity, null)

            1 -> {
                val fragment = target as SalesReportFragment
                // Only salesTime 2 and 3 set a range ending today; any other value leaves
                // startDate, endDate and lastSyncDate unchanged.
                when (fragment.salesTime) {
                    2 -> {
                        val calendar = Calendar.getInstance()
                        // Calendar.add rolls back across month and year boundaries, so day 3 of a
                        // month becomes a day late in the previous month.
                        calendar.add(Calendar.DATE, -7)
                        val date2 = calendar.time
                        val dateFormat = SimpleDateFormat("yyyy-MM-dd")
                        val last7Days = dateFormat.format(date2)

                        fragment.startDate = last7Days
                        fragment.endDate = SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().time)
                        fragment.lastSyncDate = "weekly"
                    }

                    3 -> {
                        val calendar = Calendar.getInstance()
                        // If the previous month is shorter, the day is clamped, so day 31 becomes
                        // that month's last day.
                        calendar.add(Calendar.MONTH, -1)
                        val date2 = calendar.time
                        val dateFormat = SimpleDateFormat("yyyy-MM-dd")
                        val lastMonth = dateFormat.format(date2)

                        fragment.startDate = lastMonth
                        fragment.endDate = SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().time)
                        fragment.lastSyncDate = "monthly"
                    }
                }

                // The labels are positions 0 to 2 passed to DialogClickHandler with code 19. A
                // checked item of -1 means nothing is preselected.
                val items = arrayOf("PDF file", "Excel file", "CSV file")
                val alertDialogBuilder = AlertDialog.Builder(fragment.context)
                alertDialogBuilder.setTitle("Select format")
                alertDialogBuilder.setSingleChoiceItems(items, -1, DialogClickHandler(fragment, 19))
                val alertDialog = alertDialogBuilder.create()
                // Touching outside the dialog closes it with no format chosen.
                alertDialog.setCanceledOnTouchOutside(true)
                alertDialog.show()
            }

            2 -> {
                val fragment = target as SettlementReportFragment
                // Same chooser as index 1 but with code 20, and no date range is set first.
                val items = arrayOf("PDF file", "Excel file", "CSV file")
                val alertDialogBuilder = AlertDialog.Builder(fragment.context)
                alertDialogBuilder.setTitle("Select format")
                alertDialogBuilder.setSingleChoiceItems(
                    items, -1, DialogClickHandler(fragment, 20)
                )
                val alertDialog = alertDialogBuilder.create()
                alertDialog.setCanceledOnTouchOutside(true)
                alertDialog.show()
            }

            3 -> {
                val enterImeiFragment = target as app.soundbox.enquiry.EnterImeiFragment

                val intent = Intent(
                    enterImeiFragment.activity,
                    LiveBarcodeScanningActivity::class.java
                )
                intent.putExtra(
                    "whichFlow", "SOUNDBOX_DEVICE_ACTIVATION"
                )
                // The scanner gets a flow name under "whichFlow" and the ACTION_SCAN_IMEI action.
                // Index 3 and the else branch send SOUNDBOX_DEVICE_ACTIVATION, and index 5 sends
                // SOUNDBOX_DEVICE_COLLECTION.
                intent.action = "ACTION_SCAN_IMEI"
                enterImeiFragment.scanLauncher.launch(intent)
            }

            4 -> {
                val fragment = target as UpgradeMerchantProfileFragment
                fragment.navigateToGarroRoActivity()
            }

            5 -> {
                val fragment = target as SoundBoxEnterImeiFragment

                val intent = Intent(fragment.activity, LiveBarcodeScanningActivity::class.java)
                intent.putExtra(
                    "whichFlow",
                    "SOUNDBOX_DEVICE_COLLECTION"
                )
                intent.action = "ACTION_SCAN_IMEI"
                // The launcher is nullable here, so when it is null nothing starts.
                fragment.scanLauncher?.launch(intent)
            }

            else -> {
                val fragment = target as EnterImeiFragment

                val intent = Intent(fragment.activity, LiveBarcodeScanningActivity::class.java)
                intent.putExtra(
                    "whichFlow", "SOUNDBOX_DEVICE_ACTIVATION"
                )
                intent.action = "ACTION_SCAN_IMEI"
                fragment.scanLauncher?.launch(intent)
            }
        }
    }

    override fun onPermissionRationaleShouldBeShown(request: PermissionRequest?, token: PermissionToken?) {
        // Continuing lets the system prompt appear without a custom rationale; with a null token
        // nothing happens.
        token?.continuePermissionRequest()
    }
}
