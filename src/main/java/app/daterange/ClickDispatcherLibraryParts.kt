package app.daterange

import android.view.View
import app.screen.ClickListener
import app.screen.SearchBarHost
import app.screen.SearchViewController
import com.google.android.material.datepicker.MaterialDatePicker

/**
 * ClickDispatcher's library kinds, moved here unchanged: 12 the Material date picker's own click
 * handler, 15 the push SDK's, and 16, 17 and any other kind a search bar's click callbacks (on
 * app.screen's controller, host and listener, which the tree lacks). Nothing in the app builds
 * these kinds, so this file stays out of the build.
 */
internal fun ClickDispatcher.libraryClick(v: View?) {
        when (kind) {
            12 -> {
                val picker = target as MaterialDatePicker<*>
                MaterialDatePicker.o0(picker, v)
            }

            15 -> {
                com.pritanor.android.j.e_2.b(target as Function0<Unit>, v)
            }

            16 -> {
                val controller = target as SearchViewController
                // The optional listener runs first, and clickCallback runs on every click whether
                // or not that listener is set.
                controller.clickListener?.onClick(v)
                controller.clickCallback.onClicked()
            }

            17 -> {
                ClickListener.dispatchClick(target as ClickListener)
            }

            else -> {
                // Any kind not matched above, including negative values, is handled as a
                // SearchBarHost click.
                SearchBarHost.handleClick(target as SearchBarHost)
            }
        }
}
