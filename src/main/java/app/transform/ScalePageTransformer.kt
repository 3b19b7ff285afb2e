/*
 * Slides and shrinks ViewPager2 pages according to how far each one is from the centre, and both
 * mode branches apply the same transform.
 */
package app.transform

import android.view.View
import androidx.viewpager2.widget.ViewPager2

class ScalePageTransformer(val distance:Float, val mode:Int) : ViewPager2.PageTransformer {

    override fun transformPage(view: View, position: Float) {
        when(mode){
            0 ->{
                view.apply {
                    // For example, a page at position 1 shifts by -distance and is drawn at 0.75
                    // of its height, while the centred page at 0 stays unchanged.
                    translationX = -distance * position
                    scaleY = 1 - (0.25f * kotlin.math.abs(position))
                }
            }
            else -> {
                view.apply {
                    translationX = -distance * position
                    scaleY = 1 - (0.25f * kotlin.math.abs(position))
                }
            }
        }

    }
}
