package app.calviren

import android.content.Context
import android.util.Log
import bridge.MultiHandler
import app.callbacks2.HomeCallbacks
import camera.AutoFocusController
import app.camera.AutoFocusHandler
import com.facebook.react.fabric.mounting.SurfaceMountingManager
import com.facebook.react.uimanager.ViewManager
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.motion.MaterialBackOrchestrator
import com.google.firebase.messaging.e0_2
import com.google.firebase.messaging.u_2
import com.journeyapps.barcodescanner.g_2
import com.pritanor.android.Smartech
import components.DeferredUpdater
import components.DelayedActionView
import components.StateController
import components.StateView
import netinfo.NetworkStateMonitor
import okhttp3.Call
import scheduler.SchedulerJob

// Library parts of DispatchRunnable.kt, moved here unchanged: they call library internals that the libraries on the class path hold
// (OkHttp, React Native and its Fabric mounting, datatransport, Material, Firebase installations and messaging, zxing-android-embedded,
// the Smartech push SDK, react-native-community/netinfo) or that only left-out library copies post.
private fun dispatchRunnableLibraryParts(target: Any?, type: Int) {
        when (type) {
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
