package app.dispatch

import androidx.compose.material.ripple.RippleHostView
import androidx.compose.ui.text.input.TextInputServiceAndroid
import androidx.constraintlayout.helper.widget.Carousel
import com.airbnb.lottie.e0_2

// Library parts of ActionTask.kt, moved here unchanged: they call library internals that the libraries on the class path hold.
private fun actionTaskLibraryParts(kind: Int, first: Any?, second: Any?) {
    when (kind) {
            2 -> {
                RippleHostView.a(payload as RippleHostView)
            }
            3 -> {
                TextInputServiceAndroid.a(payload as TextInputServiceAndroid)
            }
            4 -> {
                Carousel.a(payload as Carousel)
            }

            8 -> {
                val x = payload as e0_2
                x.b()
            }
    }
}
