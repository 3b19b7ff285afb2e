/*
 * Starts the incoming-notification activity when the wake-up broadcast action from app resources
 * arrives, forwarding any non-empty "description" extra; other actions are ignored.
 */
package com.pridelor.merchant.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.pridelor.merchant.R
import com.pridelor.merchant.ui.notificationui.IncomingNotificationActivity

class IncomingNotificationReceiver: BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action == context?.getString(R.string.WAKE_UP_INTENT_ACTION)) {
            val alarmStartActivity = Intent(context, IncomingNotificationActivity::class.java)
            // Starting an activity from a receiver's non-activity context requires a new task.
            alarmStartActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // A missing extra defaults to empty, and empty text is not forwarded.
            val notification = intent?.extras?.getString("description", "")
            if (!notification.isNullOrEmpty()) {
                alarmStartActivity.putExtra("description", notification)
            }

            val allowedPackages = arrayOf(
                "com.example.vendorlabs.retailerapp",
                "com.example.examplebanklib.aadhaarpay",
                "com.valtarix",
                "com.examplebank.merchant",
                "com.ixlevio",
                "com.examplebank.merchant.debug",
                "com.ixlevio.debug",
                "com.example.examplework",
                "com.example.vendorlab.eactivation"
            )

            // The activity starts when the running app's package name appears in this list; other
            // packages ignore the broadcast.
            if (context?.packageName == null || allowedPackages.contains(context.packageName)) {
                context?.startActivity(alarmStartActivity)
            }
        }
    }
}
