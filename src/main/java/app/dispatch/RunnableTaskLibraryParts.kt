package app.dispatch

import android.content.ComponentName
import android.os.StrictMode
import android.util.SparseArray
import android.util.SparseBooleanArray
import app.concurrent.NamedThreadFactory
import app.toast.ToastHelper
import choreographer.HardwareBackBtnHandler
import choreographer.ReactChoreographer
import com.facebook.react.animated.z_2
import com.facebook.react.bridge.UiThreadUtil
import com.facebook.react.modules.devloading.DevLoadingModule
import java.util.Objects
import app.kyc.model.ImageUploadAction

// Library parts of RunnableTask.kt, moved here unchanged: they call library internals that the libraries on the class path hold.
private fun runnableTaskLibraryParts(kind: Int, first: Any?, second: Any?) {
    when (kind) {
            1 -> {
                if (!android.support.v4.media.m_2.b) {
                    second as android.support.v4.media.i
                    throw NullPointerException()
                }
                Objects.toString(first as ComponentName)
                second as android.support.v4.media.i
                throw NullPointerException()
            }
            22 -> {
                val factory = second as NamedThreadFactory
                // For a daemon-flagged factory, any network call on this thread kills the process
                // through StrictMode.
                if (factory.daemon) {
                    StrictMode.setThreadPolicy(
                        StrictMode.ThreadPolicy.Builder()
                            .detectNetwork()
                            .penaltyDeath()
                            .build()
                    )
                }
                // Every Throwable, errors included, goes to the factory's handler and does not
                // escape run().
                try {
                    (first as Runnable).run()
                } catch (t3: Throwable) {
                    factory.exceptionHandler.handle(t3)
                }
            }
            23 -> (first as com.facebook.datasource.e_2).c(second as com.facebook.datasource.b_2?)
            25 -> (second as z_2).k(first as com.facebook.react.uimanager.events.d_2)
            26 -> {
                // Throws when called off the UI thread, before the handler is touched.
                UiThreadUtil.assertOnUiThread()
                (first as HardwareBackBtnHandler).handleBackPress()
            }
            27 -> {
                // The class-level lock ensures the choreographer is created at most once, even
                // with concurrent tasks. The runnable runs outside the lock and may be null.
                synchronized(ReactChoreographer::class.java) {
                    if ((second as ReactChoreographer).choreographer == null) {
                        (second as ReactChoreographer).choreographer = android.support.v4.media.session.MergedLambdas.q()
                    }
                }
                (first as Runnable?)?.run()
            }
            // Skips the message when no instance is returned.
            28 -> if (DevLoadingModule.a(second as DevLoadingModule?) != null) {
                DevLoadingModule.a(second as DevLoadingModule?).showMessage(first as String)
            }
            else -> {
                val registry = (second as com.facebook.react.uimanager.o0_2).d
                // The thread check runs before the node is put into either map, so a failed check
                // leaves both maps unchanged.
                val node = first as com.facebook.react.uimanager.a0_2
                (registry.threadChecker as ImageUploadAction).check()
                val reactTag = (node as com.facebook.react.uimanager.b0_2).a_4
                // register the node under its tag
                (registry.nodesByTag as SparseArray<Any?>).put(reactTag, node)
                (registry.registeredTags as SparseBooleanArray).put(reactTag, true)
            }
    }
}
