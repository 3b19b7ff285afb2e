package app.upload

import app.onboarding.CustomerImageFragment
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/**
 * Runs when an upload single is subscribed: kind 5 keeps the subscription in the customer photo
 * screen's subscriptions, which the screen disposes when it goes away.
 */
class ImageUploadAction(@JvmField val owner: Any, @JvmField val kind: Int) : Consumer<Disposable> {

    override fun accept(disposable: Disposable) {
        (owner as CustomerImageFragment).subscriptions.add(disposable)
    }
}
