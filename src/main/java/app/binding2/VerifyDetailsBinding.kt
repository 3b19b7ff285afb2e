package app.binding2

import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** Binding of activity_verify_details, filled by hand in VerifyDetailsActivity. */
class VerifyDetailsBinding(
    private val rootView: LinearLayout,
    val frameContainer: FrameLayout,
    val tvLabel: TextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView
}
