/*
 * Creates a new SoundBoxLanguageSelectionFragment each time it is invoked as a no-argument
 * function.
 */
package app.deeplink

import app.soundbox.enquiry.SoundBoxLanguageSelectionFragment

internal object ConstructorRefSupplier : () -> SoundBoxLanguageSelectionFragment {
    override fun invoke(): SoundBoxLanguageSelectionFragment = SoundBoxLanguageSelectionFragment()
}
