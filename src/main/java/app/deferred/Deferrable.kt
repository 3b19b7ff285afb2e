package app.deferred

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.internal.operators.single.a_2

/**
 * Source of one of the app's singles: it runs its request and hands the result to the emitter.
 * The app's singles (b_2) wrap their emitter in an a_2, which is what implementers receive.
 */
interface Deferrable : SingleOnSubscribe<Any> {
    fun subscribe(emitter: a_2)

    override fun subscribe(emitter: SingleEmitter<Any>) {
        subscribe(emitter as? a_2 ?: a_2(emitter))
    }
}
