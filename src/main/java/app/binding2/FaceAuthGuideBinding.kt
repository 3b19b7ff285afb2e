package app.binding2

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** Binding of fragment_face_auth_guide, filled by hand in FaceAuthGuideFragment. */
class FaceAuthGuideBinding(
    private val rootView: ConstraintLayout,
    val btnOk: Button,
    tvBgRed: TextView,
    tvFaceAuth: TextView,
    tvGuideFor: TextView,
    tvKeepLighting: TextView,
    tvKeepLightingHindi: TextView,
    tvMaintainDistance: TextView,
    tvMaintainDistanceHindi: TextView
) : ViewBinding {
    override fun getRoot(): View = rootView
}
