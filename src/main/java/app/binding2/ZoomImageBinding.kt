package app.binding2

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** Binding of fragment_zoom_image_view, filled by hand in ZoomImageFragment. */
class ZoomImageBinding(
    private val rootView: ConstraintLayout,
    val imgClose: ImageView,
    val imgFullImage: ImageView
) : ViewBinding {
    override fun getRoot(): View = rootView
}

