package app.bridge

import io.reactivex.disposables.CompositeDisposable

/**
 * Keeps the subscriptions of a view model's requests.
 */
class RequestTracker {
    val disposables = CompositeDisposable()
}
