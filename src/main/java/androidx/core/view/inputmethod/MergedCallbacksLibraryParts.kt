package androidx.core.view.inputmethod

import android.content.Intent
import java.util.concurrent.ScheduledFuture

// Library parts of MergedCallbacks.kt, moved here unchanged (outside the class): onComplete's kinds 1, 2 and the
// last one are Firebase Messaging's own task callbacks (its c0_2/e0_2 internals and a scheduled
// timeout's cancel), and onRequestPermissionsResult (MergedCallbacks was a PermissionListener2 for it) is
// react-native-webview's chrome client permission result; the libraries on the class path hold them.
private fun a_2LibraryPartsOnComplete(kind: Int, target: Any?) {
        when (kind) {
            1 -> {
                c0_2.b(target as Intent)
                return
            }

            2 -> {
                (target as e0_2).b.trySetResult(null)
                return
            }

            else -> {
                (target as ScheduledFuture<*>).cancel(false)
                return
            }
        }
}

    fun a_2LibraryPartsPermissions(target: Any?, 
        i: Int,
        strArr: Array<String>,
        iArr: IntArray
    ): Boolean {
        val client = target as com.reactnativecommunity.webview.c_2
        // Stays false while more permission batches are pending. It becomes true only when
        // client.i is empty at the end.
        var z = false
        // Clears the client's h flag before any result is handled.
        client.h = false
        var shouldGrant = false
        for (i4 in strArr.indices) {
            val str = strArr[i4]
            // A result of 0 is PackageManager.PERMISSION_GRANTED; any other value counts as
            // denied.
            val granted = iArr[i4] == 0
            if (str == "android.permission.ACCESS_FINE_LOCATION") {
                val callback = client.f
                if (callback != null) {
                    val origin = client.g
                    if (origin != null) {
                        if (granted) {
                            callback.invoke(origin, true, false)
                        } else {
                            callback.invoke(origin, false, false)
                        }
                        // Clearing the callback and origin means a later result cannot answer the
                        // same geolocation prompt twice.
                        client.f = null
                        client.g = null
                    }
                }
            }
            if (str == "android.permission.RECORD_AUDIO") {
                if (granted) {
                    client.e?.add("android.webkit.resource.AUDIO_CAPTURE")
                }
                // This is set whether or not the permission was granted. The pending request is
                // then granted with whatever resources client.e already holds, even if this result
                // added none.
                shouldGrant = true
            }
            if (str == "android.permission.CAMERA") {
                if (granted) {
                    client.e?.add("android.webkit.resource.VIDEO_CAPTURE")
                }
                shouldGrant = true
            }
            if (str == "android.webkit.resource.PROTECTED_MEDIA_ID") {
                if (granted) {
                    client.e?.add("android.webkit.resource.PROTECTED_MEDIA_ID")
                }
                shouldGrant = true
            }
        }
        // The request is granted only when both the request and its resource list are present.
        // Both are then cleared so the same request is never granted twice.
        if (shouldGrant) {
            val permissionRequest = client.d
            if (permissionRequest != null) {
                val grantedResources = client.e
                if (grantedResources != null) {
                    permissionRequest.grant(grantedResources.toTypedArray())
                    client.d = null
                    client.e = null
                }
            }
        }
        val pending = client.i
        if (!pending.isEmpty()) {
            // Passes the remaining pending permissions back to the client, which decides what
            // happens next.
            client.a(pending)
        } else {
            z = true
        }
        return z
    }
