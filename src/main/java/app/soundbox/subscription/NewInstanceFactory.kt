/*
 * Hands out a new SoundBoxLanguageSelectionFragment on every invoke, with one shared factory
 * exposed as a static field for Java callers.
 */
package app.soundbox.subscription

import app.soundbox.enquiry.SoundBoxLanguageSelectionFragment

class NewInstanceFactory :
    Function0<SoundBoxLanguageSelectionFragment> {
    override fun invoke(): SoundBoxLanguageSelectionFragment = SoundBoxLanguageSelectionFragment()

    companion object {
        @JvmField
        val instance = NewInstanceFactory()
    }
}
