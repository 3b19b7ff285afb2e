package app.calviren

import android.content.Context
import android.os.Build
import android.util.Log
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import base.BaseUpdateFragment
import biometric.device.BiometricDeviceController
import bridge.MultiHandler
import app.callbacks2.HomeCallbacks
import camera.AutoFocusController
import app.camera.AutoFocusHandler
import com.pridelor.merchant.R
import com.pridelor.merchant.core.network.util.StringManager
import com.pridelor.merchant.feature.home.ui.HomeActivity
import com.pridelor.merchant.feature.profile.upgradeprofile.ui.UpgradeProfileActivity
import com.pridelor.merchant.ui.notificationui.IncomingNotificationActivity
import com.facebook.react.fabric.mounting.SurfaceMountingManager
import com.facebook.react.uimanager.ViewManager
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.motion.MaterialBackOrchestrator
import com.google.firebase.messaging.e0_2
import com.google.firebase.messaging.u_2
import com.journeyapps.barcodescanner.g_2
import com.ralbevex.syrovex.ui.SyroVexAadhaarBiometricFragment
import com.pritanor.android.Smartech
import components.DeferredUpdater
import components.DelayedActionView
import components.StateController
import components.StateView
import app.log.DialogUtils2
import app.onboarding3.UpgradeEnquiryTask
import app.bridge3.ExecutorHolder
import netinfo.NetworkStateMonitor
import app.notification.ui.FunctionObserver
import okhttp3.Call
import app.onboarding2.UpgradeMerchantProfileFragment
import app.syrovex.bankdetail.BiometricEventHandler
import scheduler.SchedulerJob
import app.soundbox.subscription.SoundBoxSubscriptionFragment

/**
 * Runs one of several deferred actions on [target], selected by [type].
 */
class DispatchRunnable(target: Any?, type: Int) : Runnable {
    private val target: Any?
    private val type: Int

    init {
        this.target = target
        this.type = type
    }

    /**
     * Each type value assumes a specific target class, and a mismatched pair throws
     * ClassCastException. Values with no branch, such as 14, fall to else and are cast to
     * StateController.
     */
    override fun run() {
        when (type) {
            0 -> {
                // Calls into the WebView, so this type must run on the UI thread.
                val fragment = target as PortalWebViewFragment
                val binding = fragment.binding
                val webView = binding.bodyView as WebView
                webView.loadUrl(fragment.url)
                return
            }

            1 -> {
                val fragment = target as BaseUpdateFragment
                // Blocks the running thread until the latch opens; a null latch skips the wait.
                // The finally block stops the trace even when the wait is interrupted.
                try {
                    fragment.latch?.await()
                } catch (e: InterruptedException) {
                    val tag: String = fragment.javaClass.simpleName
                    val message: String = fragment.getString(R.string.error_inittrace)
                    com.google.android.play.core.appupdate.c_2.c(tag, message, e.toString())
                } finally {
                    fragment.performanceTrace.stop()
                }
                return
            }

            2 -> {
                StringManager.initJsonOnThread(target as StringManager?)
                return
            }

            3 -> {
                val activity = target as HomeActivity
                try {
                    // Same pattern as type 1: block until startupLatch opens, then always stop the
                    // trace.
                    activity.startupLatch.await()
                } catch (e: InterruptedException) {
                    val tag: String = activity.javaClass.simpleName
                    val message: String = activity.getString(R.string.error_inittrace)
                    com.google.android.play.core.appupdate.c_2.c(tag, message, e.toString())
                } finally {
                    activity.trace.stop()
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
                // Any running animation is cleared before the image is swapped.
                view?.clearAnimation()
                (activity.imagePaymentReceived as ImageView)
                    .setImageResource(R.drawable.img_circle_strong)
                // Reset window flags
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                    androidx.webkit.a_2.r(activity)
                    androidx.webkit.a_2.s(activity)
                } else {
                    activity.window.clearFlags(73924737)
                }
                // Finishes only after the window state has been reset.
                activity.finish()
                return
            }

            7 -> {
                val fragment = target as UpgradeMerchantProfileFragment
                DialogUtils2.showProgress(fragment.activity)
                ExecutorHolder.executor.submit(
                    UpgradeEnquiryTask()
                )
                return
            }

            8 -> {
                val call = target as Call
                // Cancelling an OkHttp call that has already finished has no effect.
                call.cancel()
                return
            }

            9 -> {
                val manager = target as lp.n_2
                // The pending value is handed to o once and then cleared, so a repeated run finds
                // null and does nothing.
                val pending = manager.c
                if (pending != null) {
                    manager.o(pending)
                    manager.c = null
                }
                return
            }

            10 -> {
                val manager = target as SurfaceMountingManager
                SurfaceMountingManager.a(manager)
                return
            }

            11 -> {
                // The cast is unchecked; an element that is not a ViewManager fails only when the
                // loop reaches it.
                val viewManagers = target as List<ViewManager<*, *>>
                for (v in viewManagers) {
                    v.invalidate()
                }
                return
            }

            12 -> {
                val job = target as SchedulerJob
                val callbacks = HomeCallbacks(job, 14)
                (job.eventStore as st.l).j(callbacks)
                return
            }

            13 -> {
                val carouselLayoutManager = target as CarouselLayoutManager
                CarouselLayoutManager.a(carouselLayoutManager)
                return
            }

            15 -> {
                val materialBackOrchestrator = target as MaterialBackOrchestrator
                materialBackOrchestrator.startListeningForBackCallbacksWithPriorityOverlay()
                return
            }

            16 -> {
                val installations = target as com.google.firebase.installations.a_2
                installations.b(false)
                return
            }

            17 -> {
                val queue = target as u_2
                // Holds the lock on queue.d while joining, so the stored string reflects one
                // snapshot. Each item is followed by queue.c, the last one included: items "a" and
                // "b" with "," give "a,b,". commit() writes synchronously.
                synchronized(queue.d) {
                    val editor = queue.a.edit()
                    val key = queue.b
                    val builder = StringBuilder()
                    for (item in queue.d) {
                        builder.append(item)
                        builder.append(queue.c)
                    }
                    editor.putString(key, builder.toString()).commit()
                }
                return
            }

            18 -> {
                val firebaseMessagingService = target as e0_2
                Log.w(
                    "FirebaseMessaging",
                    "Service took too long to process intent: "
                            + firebaseMessagingService.a.getAction()
                            + " finishing."
                )
                // trySetResult completes the task only if it is not already complete, so a late
                // finish by the service is harmless.
                firebaseMessagingService.b.trySetResult(null)
                return
            }

            19 -> {
                val multiHandler = target as MultiHandler
                g_2.a(multiHandler.target as g_2)
                return
            }

            20 -> {
                val controller = (target as AutoFocusHandler).owner as AutoFocusController
                // focusing is reset before focus() is called again.
                controller.focusing = false
                controller.focus()
                return
            }

            21 -> {
                val fragment = target as SyroVexAadhaarBiometricFragment
                // binding!! throws if the view is already destroyed. Observing with
                // viewLifecycleOwner ends the observation when the view is destroyed.
                fragment.binding!!.tvHeading.setVisibility(View.VISIBLE)
                fragment.binding!!.tvHeading.setText(R.string.device_reconnect)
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

            22 -> {
                val context = target as Context
                Smartech.g(context)
                return
            }

            23 -> {
                com.pritanor.android.c.a_2.c(target as com.pritanor.android.c.a_2)
                return
            }

            24 -> {
                com.pritanor.android.j.c_2.c(target as com.pritanor.android.j.c_2)
                return
            }

            25 -> {
                val monitor = target as NetworkStateMonitor
                try {
                    // If a SecurityException is thrown, capabilities keep their old value and
                    // updateState is skipped.
                    monitor.capabilities = monitor.connectivityManager.getNetworkCapabilities(
                        monitor.activeNetwork
                    )
                    monitor.updateState()
                } catch (ignored: SecurityException) {
                }
                return
            }

            26 -> {
                val view = target as DelayedActionView
                view.performDelayedAction()
                return
            }

            27 -> {
                val updater = target as DeferredUpdater
                updater.applyUpdate()
                return
            }

            28 -> {
                val stateView = target as StateView
                stateView.setActive(false)
                return
            }

            else -> {
                val controller = target as StateController
                controller.setActive(false)
                return
            }
        }
    }
}
