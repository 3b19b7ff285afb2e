package app.binding

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** Binding of fragment_set_pin, filled by hand in SetPinFragment. */
class SetPinBinding(
    private val rootView: ConstraintLayout,
    val insertCardLayout: ConstraintLayout,
    val setpinLayout: ConstraintLayout,
    tvConnected: TextView,
    tvConnectedSetpin: TextView,
    tvSwipe: TextView,
    tvSwipeSetpin: TextView
) : ViewBinding {
    override fun getRoot(): View = rootView
}

