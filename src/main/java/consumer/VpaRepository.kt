package consumer

import io.reactivex.disposables.CompositeDisposable

/** Holds the all-QR screen's VPA list requests, so they can be disposed together. */
class VpaRepository {
    val disposables = CompositeDisposable()
}
