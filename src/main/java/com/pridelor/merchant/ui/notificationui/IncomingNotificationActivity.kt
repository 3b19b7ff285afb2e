/*
 * Shows a full-screen payment-received alert that can appear over the lock screen and wake the
 * display. onCreate binds the views through init and applies the lock-screen behaviour for the
 * running Android version. It then plays the default notification sound in sample mode and fills
 * the amount from the "description" extra. Last, it starts a pulse animation, a countdown and a
 * delayed runnable. The "viewSampleScreen" extra selects sample mode, which also shortens both
 * timers from five seconds to three.
 */
package com.pridelor.merchant.ui.notificationui

import android.media.RingtoneManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.notification2.NotificationCountdownTimer
import app.calviren.DispatchRunnable
import com.pridelor.merchant.R
import com.google.android.play.core.appupdate.EventAndErrorLog
import java.util.logging.Level
import java.util.logging.Logger

class IncomingNotificationActivity : AppCompatActivity() {

    var imagePaymentReceived: ImageView? = null
    var subTextHeading: TextView? = null
    var amountText: TextView? = null
    var timerText: TextView? = null
    companion object {
        /**
         * Index used to take the first word after the amount prefix.
         */
        const val NONE = 0
    }

    /**
     * Must run after setContentView, because findViewById searches only the layout already set;
     * called earlier, every field would stay null.
     */
    fun init() {
        imagePaymentReceived = findViewById(R.id.imgPaymentReceived)
        subTextHeading = findViewById(R.id.txt_sub_text_heading)
        amountText = findViewById(R.id.txt_amount)
        timerText = findViewById(R.id.txt_timer)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment_notification)
        init()
        // From API 27 the activity methods replace the window flags. Older versions get the flags,
        // which also keep the screen on, dismiss the keyguard and make the status bar translucent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true)
            setTurnScreenOn(true)
        } else {
            window.addFlags(
                WindowManager.LayoutParams
                    .FLAG_SHOW_WHEN_LOCKED or
                        WindowManager.LayoutParams
                            .FLAG_TURN_SCREEN_ON or
                        WindowManager.LayoutParams
                            .FLAG_KEEP_SCREEN_ON or
                        WindowManager.LayoutParams
                            .FLAG_DISMISS_KEYGUARD or
                        WindowManager.LayoutParams
                            .FLAG_ALLOW_LOCK_WHILE_SCREEN_ON or
                        WindowManager.LayoutParams
                            .FLAG_TRANSLUCENT_STATUS
            )
        }

        val bodyDescription = intent?.extras?.getString("description", "")
        // Null when there are no extras, which each == true check below treats the same as false.
        val viewSampleScreen = intent?.extras?.getBoolean("viewSampleScreen", false)

        try {
            // The sound plays only in sample mode; any failure is logged and the screen still
            // shows.
            if (viewSampleScreen == true && applicationContext != null) {
                val mNotification =
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                RingtoneManager.getRingtone(applicationContext, mNotification).play()
            }
        } catch (e: Exception) {
            Logger.getLogger(javaClass.simpleName)
                .log(Level.SEVERE, e.message)
            EventAndErrorLog.c(javaClass.simpleName, "playNotificationSound", e.toString())
        }

        if (!bodyDescription.isNullOrEmpty()) {
            // For example, "Rs. 250.00 received" splits into "" and "250.00 received", and the
            // first word of the second part gives "250.00". Other descriptions leave the layout's
            // default texts.
            if (bodyDescription.startsWith("Rs. ")) {
                try {
                    val strArray: List<String> = bodyDescription.split("Rs. ")
                    val descriptionStr = strArray[1]?.split(" ")?.get(NONE) ?: ""

                    subTextHeading?.text = getString(R.string.received_on_qr)
                    amountText?.text = descriptionStr
                } catch (e: Exception) {
                    Logger.getLogger(javaClass.simpleName).log(Level.SEVERE, e.message)
                }
            }
        }

        imagePaymentReceived!!.setImageResource(R.drawable.img_circle_strong)
        val anim = AnimationUtils.loadAnimation(applicationContext, R.anim.anim_alpha)
        imagePaymentReceived?.startAnimation(anim)
        // Sample mode uses 3000 ms with a count of 3; otherwise 5000 ms with 5, so the count is
        // the duration in whole seconds.
        val durationTime =
            if (viewSampleScreen == true) 3000L else 5000L
        val limitTime = if (viewSampleScreen == true) 3 else 5


        NotificationCountdownTimer(
            millisInFuture = durationTime,
            activity = this,
            ref = kotlin.jvm.internal.Ref.IntRef().apply { element = limitTime }
        )
            .start()
        // With no looper on this thread the method returns and nothing is posted; otherwise the
        // delay equals the countdown duration.
        Handler(Looper.myLooper() ?: return).postDelayed(
            DispatchRunnable(this, 6),
            (if (viewSampleScreen == true) 3000L else 5000L))
    }
}
