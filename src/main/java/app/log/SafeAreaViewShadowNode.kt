/*
 * Combines a view's own padding or margin props with safe-area insets. The setters record each
 * prop in a nine-slot array, with NaN when it is unset or not numeric, and raise needsUpdate. b
 * recomputes only when that flag is set, while c stores new SafeAreaViewLocalData and recomputes
 * at once. updatePaddingsAndMargins resolves one value per edge, merges it with that edge's inset
 * by edge mode, and passes it to K in padding mode or H otherwise.
 */
package app.log

import a0.FrameGroups
import com.facebook.react.bridge.Dynamic
import com.facebook.react.bridge.ReadableType
import com.facebook.react.uimanager.g2_2
import com.facebook.react.uimanager.i
import com.th3rdwave.safeareacontext.SafeAreaViewEdgeModes
import com.th3rdwave.safeareacontext.SafeAreaViewMode
import lr.AadhaarKycFragment
import ui.prop.PropDefault

class SafeAreaViewShadowNode : i() {
    var localData: SafeAreaViewLocalData? = null
    var needsUpdate = false
    /**
     * Slots 0 to 3 hold left, top, right and bottom, 6 horizontal, 7 vertical and 8 all; NaN marks
     * a slot with no value.
     */
    val paddings = FloatArray(9)
    val margins = FloatArray(9)

    fun updatePaddingsAndMargins() {
        val localData2 = localData
        if (localData2 == null) {
            return
        }
        // Only the current mode's array is read. The other array keeps its raw values for a later
        // mode switch in c.
        val paddingsAndMargins = if (localData2.mode === SafeAreaViewMode.PADDING) paddings else margins
        // Index 8 applies to all edges, 7 and 6 to the two edge pairs, unless a single edge is set.
        val all = if (paddingsAndMargins[8].isNaN()) 0.0f else paddingsAndMargins[8]
        val vertical: Float = if (paddingsAndMargins[7].isNaN()) all else paddingsAndMargins[7]
        val horizontal: Float = if (paddingsAndMargins[6].isNaN()) all else paddingsAndMargins[6]
        // Example: if slots 1 and 7 are NaN and slot 8 is 10, the top becomes toPixels(10).
        val paddingTop = AadhaarKycFragment.toPixels(if (paddingsAndMargins[1].isNaN()) vertical else paddingsAndMargins[1])
        val paddingRight = AadhaarKycFragment.toPixels(if (paddingsAndMargins[2].isNaN()) horizontal else paddingsAndMargins[2])
        val paddingBottom = AadhaarKycFragment.toPixels(if (paddingsAndMargins[3].isNaN()) vertical else paddingsAndMargins[3])
        val paddingLeft = AadhaarKycFragment.toPixels(if (paddingsAndMargins[0].isNaN()) horizontal else paddingsAndMargins[0])
        val edgesConfig = localData2.edges
        val edgesInsets = localData2.insets
        if (localData2.mode === SafeAreaViewMode.PADDING) {
            K(computeEdgeValue(edgesConfig.top, edgesInsets.top, paddingTop), 1)
            K(computeEdgeValue(edgesConfig.right, edgesInsets.right, paddingRight), 2)
            K(computeEdgeValue(edgesConfig.bottom, edgesInsets.bottom, paddingBottom), 3)
            K(computeEdgeValue(edgesConfig.left, edgesInsets.left, paddingLeft), 0)
            return
        } else {
            H(computeEdgeValue(edgesConfig.top, edgesInsets.top, paddingTop), 1)
            H(computeEdgeValue(edgesConfig.right, edgesInsets.right, paddingRight), 2)
            H(computeEdgeValue(edgesConfig.bottom, edgesInsets.bottom, paddingBottom), 3)
            H(computeEdgeValue(edgesConfig.left, edgesInsets.left, paddingLeft), 0)
            return
        }
    }

    override fun b(nativeViewHierarchyOptimizer: FrameGroups) {
        if (needsUpdate) {
            // Cleared first, so a later b call with no new prop change does nothing.
            needsUpdate = false
            updatePaddingsAndMargins()
        }
    }

    override fun c(data: Any) {
        // Any other data type is ignored and leaves the current state unchanged.
        if (data !is SafeAreaViewLocalData) {
            return
        }
        val oldLocalData = localData
        // On a mode switch, the old mode's raw slots 0 to 3 go back through K or H before
        // localData is replaced. This order matters because the old mode picks both the array and
        // the call.
        if (oldLocalData != null && data.mode !== oldLocalData.mode) {
            if (oldLocalData.mode === SafeAreaViewMode.PADDING) {
                K(paddings[1], 1)
                K(paddings[2], 2)
                K(paddings[3], 3)
                K(paddings[0], 0)
            } else {
                H(margins[1], 1)
                H(margins[2], 2)
                H(margins[3], 3)
                H(margins[0], 0)
            }
            w()
        }
        localData = data
        // Cleared because the recompute happens right here.
        needsUpdate = false
        updatePaddingsAndMargins()
    }

    @PropDefault(names = ["margin", "marginVertical", "marginHorizontal", "marginStart", "marginEnd", "marginTop", "marginBottom", "marginLeft", "marginRight"])
    override fun setMargins(index: Int, margin: Dynamic) {
        val i = g2_2.b[index]
        // A non-numeric value such as null is stored as NaN, so resolution falls back to the pair
        // or all slot.
        val f = if (margin.type == ReadableType.Number) margin.asDouble().toFloat() else Float.NaN
        margins[i] = f
        super.setMargins(index, margin)
        // The value is merged with insets on the next b call.
        needsUpdate = true
    }

    @PropDefault(names = ["padding", "paddingVertical", "paddingHorizontal", "paddingStart", "paddingEnd", "paddingTop", "paddingBottom", "paddingLeft", "paddingRight"])
    override fun setPaddings(index: Int, padding: Dynamic) {
        val i = g2_2.b[index]
        val f = if (padding.type == ReadableType.Number) padding.asDouble().toFloat() else Float.NaN
        paddings[i] = f
        super.setPaddings(index, padding)
        needsUpdate = true
    }

    companion object {
        @JvmStatic
        fun computeEdgeValue(edgeMode: SafeAreaViewEdgeModes?, deviceInsetValue: Float, paddingValue: Float): Float {
            // A null edgeMode matches neither OFF nor MAXIMUM, so it adds. With inset 24 and value
            // 16, OFF gives 16, MAXIMUM gives 24 and any other mode gives 40.
            return if (edgeMode === SafeAreaViewEdgeModes.OFF) {
                paddingValue
            } else if (edgeMode === SafeAreaViewEdgeModes.MAXIMUM) {
                Math.max(deviceInsetValue, paddingValue)
            } else {
                deviceInsetValue + paddingValue
            }
        }
    }

    init {
        val spacingTypes = g2_2.a
        // Every slot starts as NaN, so an edge with no prop resolves to 0 through the all slot.
        for (i in 0 until 9) {
            paddings[i] = Float.NaN
            margins[i] = Float.NaN
        }
    }
}
