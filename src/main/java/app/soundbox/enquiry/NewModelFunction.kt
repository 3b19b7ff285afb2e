/*
 * Returns a new EnterImeiFragment on every call and keeps no state.
 */
package app.soundbox.enquiry

object NewModelFunction : () -> EnterImeiFragment {
    override fun invoke(): EnterImeiFragment = EnterImeiFragment()
}
