package app.deferred

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.internal.operators.single.a_2

/**
 * The source of one of the app's singles: subscribe is handed the a_2 emitter that b_2 (kind 0)
 * puts around the subscriber's emitter, and Single.create wraps the emitter the same way.
 */
interface Deferrable : SingleOnSubscribe<Any> {

    fun subscribe(emitter: a_2)

    override fun subscribe(emitter: SingleEmitter<Any>) = subscribe(emitter as? a_2 ?: a_2(emitter))
}
