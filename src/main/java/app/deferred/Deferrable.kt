package app.deferred

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.internal.operators.single.a_2

/**
 * The source of one of the app's singles (SingleCreate, Single.create): subscribe is handed the
 * subscriber's emitter wrapped in an a_2.
 */
interface Deferrable : SingleOnSubscribe<Any> {

    fun subscribe(emitter: a_2)

    override fun subscribe(emitter: SingleEmitter<Any>) = subscribe(emitter as? a_2 ?: a_2(emitter))
}
