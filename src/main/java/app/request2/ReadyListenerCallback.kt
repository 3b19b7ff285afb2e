/*
 * Calls updateTabTitles on the listener; a listener that isn't a MitraHomeFragment throws
 * ClassCastException.
 */
package app.request2

import app.dispatch.FragmentAttachAction
import app.home.MitraHomeFragment

class ReadyListenerCallback(val listener: LanguageChangeListener) : FragmentAttachAction {

    override fun execute() {
        (listener as MitraHomeFragment).updateTabTitles()
    }
}
