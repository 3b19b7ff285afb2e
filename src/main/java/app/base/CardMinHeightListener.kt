/*
 * Once the container is laid out, gives the card a minimum height of the container's height minus
 * 50.
 */
package app.base

import android.view.ViewTreeObserver
import com.pridelor.promoter.activity.BusinessSummaryActivity

public class CardMinHeightListener(val activity: BusinessSummaryActivity) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Removed first so it runs only once.
        activity.binding.layoutContainer.viewTreeObserver.removeOnGlobalLayoutListener(this)

        activity.binding.let {
            it.cardView.minimumHeight = it.layoutContainer.height - 50
        }
    }
}
