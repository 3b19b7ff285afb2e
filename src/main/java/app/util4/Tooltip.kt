/*
 * Popup tooltip placed next to an anchor view. The constructor inflates a layout chosen by gravity
 * and sets the text. show then sizes and aligns the arrow by type, measures the content, computes
 * a screen position from the anchor's bounds and the gravity, shows the PopupWindow, and schedules
 * message 100 on the MessageHandler after four seconds. The popup is set to be neither touchable
 * nor focusable. dismiss2 closes it only while it is showing, so calling it again is harmless.
 */
package app.util4

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.annotation.LayoutRes
import app.listeners.MessageHandler
import com.pridelor.merchant.R

// gravity: 1 left, 2 right, 3 top center, 4 bottom center, 8 and 150 above the anchor
class Tooltip(private val ctx: Context, private val gravity: Int, text: String?) {

    private val tooltipView: View
    lateinit var view: PopupWindow
    private val textView: TextView
    private val arrowView: ImageView
    /**
     * Built with this tooltip. show sends a delayed message to it.
     */
    private val handler: MessageHandler = MessageHandler(this, 2)

    init {
        view = PopupWindow(ctx)

        // Inflate the arrow layout
        val inflater =
            ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Only gravities 1, 2, 3, 4, 8 and 150 map to a layout. All but 4 share the top layout.
        @LayoutRes val layout: Int =
            when (gravity) {
                1, 2 -> R.layout.tooltip_top_layout
                4 -> R.layout.tooltip_bottom_layout
                3 -> R.layout.tooltip_top_layout
                8 -> R.layout.tooltip_top_layout
                150 -> R.layout.tooltip_top_layout
                else -> 0
            }


        tooltipView = inflater.inflate(layout, null)

        // Both tooltip layouts are expected to hold views with these two ids.
        textView = tooltipView.findViewById(R.id.tooltip_text)
        arrowView = tooltipView.findViewById(R.id.tooltip_nav_up)

        textView.text = text

    }

    fun dismiss2() {
        if (view.isShowing) {
            view.dismiss()
        }
    }

    fun isShowing2(): Boolean? {
        return view.isShowing
    }


    fun show(anchor: View, type: Int) {

        // 25 dp converted to pixels, for example 75 px on a density-3 screen, used as the arrow's
        // width and height.
        val size = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            25f,
            ctx.resources.displayMetrics
        ).toInt()

        // Arrow placement: 2 right, 6 left, 7 centered
        when (type) {
            // Any other type keeps the arrow's existing layout params, including those set by an
            // earlier show call.
            2 -> {
                val lp = LinearLayout.LayoutParams(size, size)

                lp.gravity = Gravity.RIGHT
                // The margins are raw pixels, not dp, so the gap looks different on screens of
                // different density.
                lp.setMargins(0, 0, 10, 0)

                arrowView.layoutParams = lp
            }

            6 -> {
                val lp = LinearLayout.LayoutParams(size, size)

                lp.gravity = Gravity.LEFT
                lp.setMargins(10, 0, 0, 0)

                arrowView.layoutParams = lp
            }

            7 -> {
                val lp = LinearLayout.LayoutParams(size, size)

                lp.gravity = Gravity.CENTER
                // The 100 px right margin pulls the centered arrow away from the true center.
                lp.setMargins(0, 0, 100, 0)

                arrowView.layoutParams = lp
            }

        }


        view.height = WindowManager.LayoutParams.WRAP_CONTENT
        view.width = WindowManager.LayoutParams.WRAP_CONTENT
        view.isOutsideTouchable = true
        view.isTouchable = false
        view.isFocusable = false
        // A BitmapDrawable with no bitmap draws nothing, so the popup background is empty.
        view.setBackgroundDrawable(BitmapDrawable())
        view.contentView = tooltipView

        // Get the anchor location on screen
        val location = IntArray(2)
        anchor.getLocationOnScreen(location)
        // The anchor's bounds in screen coordinates. The position math below works in screen
        // coordinates too.
        val anchorRect = Rect(
            location[0],
            location[1],
            location[0] + anchor.width,
            location[1] + anchor.height
        )

        // Call view measure to calculate how big your view should be.
        tooltipView.measure(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        // The measured size is read before showing, because the offsets below depend on the
        // popup's width.
        val popupHeight = tooltipView.measuredHeight
        val popupWidth = tooltipView.measuredWidth


        var popUpX = 0
        var popUpY = 0

        when (gravity) {
            1 -> {

                // Places the popup 30 px to the left of the anchor, top-aligned with it. For
                // example, an anchor left edge of 400 and a popup width of 200 give x = 170.
                popUpX = anchorRect.left - popupWidth - 30
                popUpY = anchorRect.top
            }

            2 -> {
                popUpX = anchorRect.right
                popUpY = anchorRect.top
            }

            4 -> {

                // popupWidth minus half of it rounds up, so a width of 201 subtracts 101 and
                // centres the popup on the anchor. y sits 10 px below the anchor's vertical
                // middle.
                popUpX = anchorRect.centerX() - (popupWidth - popupWidth / 2)
                popUpY = anchorRect.bottom - anchorRect.height() / 2 + 10

            }

            3 -> {

                popUpX = anchorRect.centerX() - (popupWidth - 50)
                // The popup's right edge ends 50 px past the anchor's centre. For example, an
                // anchor top of 500 and height of 40 give y = 500 − 80 − 15 = 405.
                popUpY = anchorRect.top - anchorRect.height() * 2 - 15

            }

            8 -> {
                popUpX = anchorRect.centerX() - (popupWidth - popupWidth / 2)
                // Centred like gravity 4, but raised two anchor heights plus 60 px above the
                // anchor top.
                popUpY = anchorRect.top - anchorRect.height() * 2 - 60

            }

            150 ->{
                popUpX = anchorRect.centerX() - (popupWidth - popupWidth / 2)
                // Same as gravity 8, but the extra lift is 150 px.
                popUpY = anchorRect.top - anchorRect.height() * 2 - 150

            }

        }


        // NO_GRAVITY makes x and y absolute screen positions. Any gravity not matched above leaves
        // the popup at 0, 0.
        view.showAtLocation(
            anchor, Gravity.NO_GRAVITY,
            popUpX, popUpY
        )


        // Each call to show queues another message 100 for 4000 ms later.
        handler.sendEmptyMessageDelayed(100, (4 * 1000).toLong())



    }

}
