/*
 * Routes SurfaceHolder events to one of two preview views chosen by kind, casting target to the
 * matching type in each callback. For kind 0 it tracks surface availability on a
 * CameraSourcePreview and tries to start the camera once the surface exists. For other kinds it
 * passes the new size to a g_2 view when the surface changes and clears that view's r field when
 * the surface is destroyed.
 */
package app.scanner

import android.util.Log
import android.view.SurfaceHolder
import android.view.ViewGroup
import com.garnerex.core.ml.barcodescanner.camera.CameraSourcePreview
import com.journeyapps.barcodescanner.g_2
import com.journeyapps.barcodescanner.t_2
import java.io.IOException
import java.util.logging.Level
import java.util.logging.Logger

/**
 * Surface callback shared by [CameraSourcePreview] (kind 0) and the barcode camera preview (any other kind).
 */
class PreviewSurfaceCallback(@JvmField val kind: Int, @JvmField val target: ViewGroup) : SurfaceHolder.Callback {
    override fun surfaceChanged(holder: SurfaceHolder?, format: Int, width: Int, height: Int) {
        when (kind) {
            0 -> { }
            else -> {
                // A null holder is only logged, and the view is left without a new size.
                if (holder == null) {
                    Log.e("g", "*** WARNING *** surfaceChanged() gave us a null surface!")
                } else {
                    val view = target as g_2
                    view.r = t_2(width, height)
                    view.f()
                }
            }
        }
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        when (kind) {
            0 -> {
                val view = target as CameraSourcePreview
                view.surfaceAvailable = true
                try {
                    // The flag is set before the start attempt, and an IOException from that
                    // attempt is logged, not rethrown out of the callback.
                    view.startIfReady()
                } catch (e: IOException) {
                    Logger.getLogger(javaClass.simpleName).log(Level.SEVERE, "Could not start camera source..", e)
                }
            }
            else -> {
            }
        }
    }

    override fun surfaceDestroyed(holder: SurfaceHolder?) {
        when (kind) {
            0 -> (target as CameraSourcePreview).surfaceAvailable = false
            else -> (target as g_2).r = null
        }
    }
}
