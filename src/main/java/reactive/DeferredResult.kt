package reactive

/** The app's singles: DeferredResult.create(source) is Single.create over a Deferrable source. */
typealias DeferredResult = io.reactivex.Single<Any>
