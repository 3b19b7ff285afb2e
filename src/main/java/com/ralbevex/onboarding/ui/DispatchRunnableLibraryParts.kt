package com.ralbevex.onboarding.ui

import android.app.Activity
import android.content.Context
import android.view.ViewParent
import com.facebook.react.bridge.ReactContext
import com.pritanor.android.e.d_2
import com.pritanor.android.notification.SMTBootPNReceiver
import com.pritanor.android.smartechpush.notification.audio.SMTMusicService
import com.swmansion.reanimated.layoutReanimation.SharedTransitionManager
import org.apache.commons.io.input.ReadAheadInputStream
import org.json.JSONArray

// Library parts of DispatchRunnable.kt, moved here unchanged: they call library internals that the libraries on the class path hold.
private fun dispatchRunnableLibraryParts(kind: Int, first: Any?, second: Any?) {
    val target = first
    val argument = second
    when (kind) {

            2 -> d_2.c(target as d_2, argument as JSONArray)
            3 -> d_2.b(target as Activity, argument as d_2)
            4 -> SMTBootPNReceiver.a(target as Context, argument as SMTBootPNReceiver)
            5 -> SMTMusicService.a(target as SMTMusicService, argument as String)
            6 -> SharedTransitionManager.b(target as SharedTransitionManager, argument as ViewParent)
            7 -> {
                val view = target as viewstate.ViewStateHolder
                val pending = argument as viewstate.ViewRequest
                // Queue the request unless it is registered and handled right away
                synchronized(view.registered) {
                    // Holding the lock on registered makes the key check, tryHandle and enqueue a
                    // single step for any code that also locks on registered. tryHandle is
                    // attempted only for registered keys.
                    if (!view.registered.containsKey(pending.key) ||
                        !view.tryHandle(pending)
                    ) {
                        view.queue.add(pending)
                    }
                }
            }

            8 -> {
                val view = target as viewstate.ViewStateHolder
                // Null is accepted here, and update runs after every assignment in cases 8 and 9.
                view.enabled = argument as Boolean?
                view.update()
            }

            9 -> {
                val view = target as viewstate.ViewStateHolder
                view.reactContext = argument as ReactContext?
                view.update()
            }

            else -> ReadAheadInputStream.b(target as ReadAheadInputStream, argument as ByteArray)
    }
}
