/*
 * Creates a fresh SoundBoxOrderHistoryFragment on every call, exposed as a no-argument function
 * object.
 */
package app.deeplink

import app.soundbox.subscription.SoundBoxOrderHistoryFragment

internal object NestedConstructorSupplier : () -> SoundBoxOrderHistoryFragment {
    override fun invoke(): SoundBoxOrderHistoryFragment = SoundBoxOrderHistoryFragment()
}
