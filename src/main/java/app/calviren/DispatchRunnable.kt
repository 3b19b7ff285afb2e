/*
 * Carries a target object and an integer type, and run() performs one deferred action chosen by
 * that type. Nine types have branches, each casting the target to a different class. These include
 * loading a subscription page, waiting on a startup latch and then stopping a performance trace,
 * refreshing or resetting screens, submitting an upgrade enquiry, and restarting a biometric
 * device scan. Some branches block on a latch and others touch views, so the thread a runnable is
 * posted to must suit its type.
 */
package app.calviren

import android.os.Build
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import base.BaseUpdateFragment
import biometric.device.BiometricDeviceController
import com.pridelor.merchant.R
import com.pridelor.merchant.core.network.util.StringManager
import com.pridelor.merchant.feature.home.ui.HomeActivity
import com.pridelor.merchant.feature.profile.upgradeprofile.ui.UpgradeProfileActivity
import com.pridelor.merchant.ui.notificationui.IncomingNotificationActivity
import com.ralbevex.syrovex.ui.SyroVexAadhaarBiometricFragment
import app.log.DialogUtils2
import app.onboarding3.UpgradeEnquiryTask
import app.bridge3.ExecutorHolder
import app.notification.ui.FunctionObserver
import app.onboarding2.UpgradeMerchantProfileFragment
import app.syrovex.bankdetail.BiometricEventHandler
import app.soundbox.subscription.SoundBoxSubscriptionFragment

/**
 * Runs one of several deferred actions on [target], selected by [type].
 */
class DispatchRunnable(target: Any?, type: Int) : Runnable {
    /**
     * Assigned once in init and never changed, so every run() call repeats the same action on the
     * same target.
     */
    private val target: Any?
    private val type: Int

    init {
        this.target = target
        this.type = type
    }

    /**
     * Each type value assumes a specific target class, and a mismatched pair throws
     * ClassCastException. Values with no branch do nothing.
     */
    override fun run() {
        when (type) {
            0 -> {
                // WebView.loadUrl must be called on the UI thread, so a type 0 runnable has to be
                // posted there.
                val fragment = target as SubscriptionFragment
                val binding = fragment.binding
                val webView = binding.bodyView as WebView
                webView.loadUrl(fragment.url)
                return
            }

            1 -> {
                val fragment = target as BaseUpdateFragment
                try {
                    // await blocks until the latch reaches zero, so this type belongs off the main
                    // thread. A null latch skips the wait and goes straight to stopping the trace.
                    fragment.latch?.await()
                } catch (e: InterruptedException) {
                    val tag: String = fragment.javaClass.simpleName
                    val message: String = fragment.getString(R.string.error_inittrace)
                    com.google.android.play.core.appupdate.EventAndErrorLog.c(tag, message, e.toString())
                } finally {
                    // The finally block stops the trace both after a normal wait and after an
                    // interruption.
                    fragment.performanceTrace.stop()
                }
                return
            }

            2 -> {
                // The nullable cast lets a null target pass through to initJsonOnThread.
                StringManager.initJsonOnThread(target as StringManager?)
                return
            }

            3 -> {
                val activity = target as HomeActivity
                try {
                    // Same wait-then-stop sequence as type 1, but the latch is required and the
                    // trace is optional.
                    activity.startupLatch.await()
                } catch (e: InterruptedException) {
                    val tag: String = activity.javaClass.simpleName
                    val message: String = activity.getString(R.string.error_inittrace)
                    com.google.android.play.core.appupdate.EventAndErrorLog.c(tag, message, e.toString())
                } finally {
                    activity.loadTrace?.stop()
                }
                return
            }

            4 -> {
                val activity = target as UpgradeProfileActivity?
                UpgradeProfileActivity.runDelayedTask(activity)
                return
            }

            5 -> {
                val fragment = target as SoundBoxSubscriptionFragment
                fragment.refreshSubscription()
                return
            }

            6 -> {
                val activity = target as IncomingNotificationActivity
                val view = activity.imagePaymentReceived
                // Stops any running animation, then sets the fixed circle image in its place.
                view?.clearAnimation()
                (activity.imagePaymentReceived as ImageView)
                    .setImageResource(R.drawable.img_circle_strong)
                // Reset window flags
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                    activity.setShowWhenLocked(false)
                    activity.setTurnScreenOn(false)
                } else {
                    activity.window.clearFlags(73924737)
                }
                activity.finish()
                return
            }

            7 -> {
                val fragment = target as UpgradeMerchantProfileFragment
                // Shows progress on the fragment's activity, which may be null, before the enquiry
                // task is queued on the shared executor.
                DialogUtils2.showProgress(fragment.activity)
                ExecutorHolder.executor.submit(
                    UpgradeEnquiryTask()
                )
                return
            }

            21 -> {
                val fragment = target as SyroVexAadhaarBiometricFragment
                fragment.binding!!.tvHeading.setVisibility(View.VISIBLE)
                fragment.binding!!.tvHeading.setText(R.string.device_reconnect)
                // The scan result is observed with the fragment's view lifecycle owner, so
                // observation follows that view's lifecycle. FunctionObserver wraps a
                // BiometricEventHandler built for this fragment.
                BiometricDeviceController.getInstance().startScan(fragment.requireActivity())
                    .observe(
                        fragment.viewLifecycleOwner,
                        FunctionObserver(
                            BiometricEventHandler(fragment, 0),
                            23
                        )
                    )
                return
            }
        }
    }
}
