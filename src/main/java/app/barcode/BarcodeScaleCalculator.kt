/*
 * Computes a 0 to 1 factor for how wide a detected barcode looks compared with a minimum width,
 * where that minimum is a set percentage of the reticle width. When the size-check preference is
 * off, it returns 1 without measuring. Otherwise the bounding-box width is scaled into overlay
 * coordinates, divided by the minimum and capped at 1.
 */
package app.barcode

import android.content.Context
import android.graphics.RectF
import app.prefs.PrefsHelper
import com.garnerex.core.ml.barcodescanner.camera.GraphicOverlay
import com.pridelor.merchant.R
import com.google.mlkit.vision.barcode.common.Barcode as BarcodeResult

object BarcodeScaleCalculator {

    fun computeScale(
        graphicOverlay: GraphicOverlay,
        barcode: BarcodeResult
    ): Float {
        val context: Context = graphicOverlay.context
        val boundingBoxCheckEnabled =
            PrefsHelper.prefs!!.getBoolean(
                context.getString(R.string.pref_key_enable_barcode_size_check),
                false
            )
        if (!boundingBoxCheckEnabled) return 1F
        val reticleBound: RectF = PrefsHelper.reticleBounds(graphicOverlay)
        // A barcode with no bounding box counts as width 0, so the result is 0.
        var boundingBoxProportion =
            (barcode.boundingBox?.width()?.toFloat() ?: 0F) * graphicOverlay.scaleFactor
        val minimumBarcodeWidthPercentage = PrefsHelper.getIntPref(
            context,
            R.string.pref_key_minimum_barcode_width,
            50
        )
        // For example, an 800-wide reticle at the default 50 gives a minimum of 400, so a box that
        // is 200 wide after scaling yields 0.5.
        val minimumSize: Float = (reticleBound.width() *
                minimumBarcodeWidthPercentage / 100)
        boundingBoxProportion /= minimumSize
        return Math.min(boundingBoxProportion, 1F)
    }
}
