package app.client

import io.reactivex.disposables.CompositeDisposable

/**
 * The request subscriptions of one view model, disposed together.
 */
class NetworkClient {
    val disposables = CompositeDisposable()
}
