package consumer

import io.reactivex.disposables.CompositeDisposable

/** Holds a view model's request subscriptions, so they can be disposed together. */
class ConsumerDisposables {
    val disposables = CompositeDisposable()
}
