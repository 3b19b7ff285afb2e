/*
 * Builds a new SoundBoxResultFragment on each invoke, usable as a function value.
 */
package app.soundbox.enquiry

internal object SoundBoxResultFactory : () -> SoundBoxResultFragment {
    override fun invoke(): SoundBoxResultFragment = SoundBoxResultFragment()
}
