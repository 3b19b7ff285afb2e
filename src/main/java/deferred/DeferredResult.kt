package deferred

import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.internal.operators.single.b_2

/**
 * A single over one of the app's request sources (a Deferrable): each subscription runs the source
 * once and delivers its result to the observer.
 */
class DeferredResult(private val source: Any) : Single<Any>() {

    override fun subscribeActual(observer: SingleObserver<in Any>) {
        b_2(source, 0).subscribe(observer)
    }

    /** Subscribes observer. */
    fun then(observer: SingleObserver<in Any>) {
        subscribe(observer)
    }

    companion object {
        @JvmStatic
        fun create(source: Any): DeferredResult = DeferredResult(source)

        @JvmStatic
        fun of(source: Any): DeferredResult = DeferredResult(source)

        @JvmStatic
        fun from(source: Any): DeferredResult = DeferredResult(source)

        @JvmStatic
        fun fromTask(source: Any): DeferredResult = DeferredResult(source)
    }
}
