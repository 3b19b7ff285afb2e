/*
 * Hosts the OTP login screen. On creation it inflates the layout, logs a screen-view analytics
 * event, sets a greeting for the time of day and adds the OTP-sending fragment into the frame
 * container. When launched with a navigateFrom extra containing SESSION_EXPIRE, it builds a
 * session-expired dialog with itself as the confirm listener. It keeps that dialog in a field and
 * dismisses it in onDestroy if it is still showing. Both listener callbacks do nothing.
 */
package com.pridelor.merchant.feature.login.ui

import android.app.AlertDialog
import android.os.Bundle
import analytics.AppHelpers
import app.core.AppContextHolder
import app.login.otp.SendOtpFragment
import app.util4.DialogUtils2
import base.BaseUpdateActivity
import com.pridelor.merchant.R
import com.pridelor.merchant.databinding.ActivityOtpBinding
import com.google.firebase.analytics.FirebaseAnalytics
import listener.ConfirmListener
import java.util.Calendar
import java.util.Date

class OtpActivity : BaseUpdateActivity(), ConfirmListener {
    lateinit var binding: ActivityOtpBinding
    var dialog: AlertDialog? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOtpBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val bundle = Bundle()
        // The pattern turns spaces and hyphens into underscores; this literal contains neither, so
        // the event name stays unchanged.
        val event = "View_Login_ActOtp_Screen".replace("[ -]".toRegex(), "_")
        bundle.putString("version_name", "25.9.36")
        FirebaseAnalytics.getInstance(AppContextHolder.getContext()).logEvent(event, bundle)
        val tvGreetingMsg = binding.tvGreetingMsg
        val currentDate = Date()
        val c = Calendar.getInstance()
        c.time = currentDate

        val hour = c[Calendar.HOUR_OF_DAY]
        // HOUR_OF_DAY runs from 0 to 23, so hours 12–16 show afternoon, 17–23 show evening and
        // 0–11 show morning; for example, 16:59 gives afternoon and 17:00 gives evening.
        if (hour in 12..16) tvGreetingMsg.text =
            "good afternoon" else if (hour in 17..24) tvGreetingMsg.text =
            "good evening" else tvGreetingMsg.text = "good morning"
        val sendOtpFragment = SendOtpFragment()
        // On recreation the fragment manager restores the earlier fragment, so adding it again
        // would put a second copy into the container.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.frame_container, sendOtpFragment)
                .commit()
        }

        if (intent.hasExtra("navigateFrom")) {
            val navigateFrom = intent.getStringExtra("navigateFrom")
            if (navigateFrom!!.contains("SESSION_EXPIRE")) {
                val msg = getString(R.string.msg_session_expire)
                dialog = DialogUtils2.createSuccessDialog(this, msg, this)
            }
        }
    }

    override fun okClicked() { }
    override fun onLogoutRequested() {}
    override fun onDestroy() {
        // Dismissing here keeps a showing dialog from outliving the activity's window; any failure
        // is logged rather than rethrown.
        if (dialog != null) {
            try {
                if (dialog!!.isShowing) dialog!!.dismiss()
            } catch (e: Exception) {
                val name = OtpActivity::class.java.name
                AppHelpers.logError(name, "OtpActivity::class.java.name", e, name, "onDestroy")
            }
        }
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

}
