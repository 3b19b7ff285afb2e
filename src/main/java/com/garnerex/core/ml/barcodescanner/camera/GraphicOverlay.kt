package com.garnerex.core.ml.barcodescanner.camera

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * The view that the barcode scanner draws its reticle and results over; PrefsHelper.reticleBounds
 * sizes the reticle from its width and height.
 */
open class GraphicOverlay(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    /** View pixels per camera-frame pixel; the camera preview sets it once its frame size is known. */
    var scaleFactor = 1.0f
}
