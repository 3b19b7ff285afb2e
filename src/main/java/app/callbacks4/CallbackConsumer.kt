package app.callbacks4

import io.reactivex.functions.Consumer

/**
 * Rx consumer that hands every received value to [proxy].
 */
class CallbackConsumer(
    val proxy: Function1<Any?, Any?>,
    val arity: Int,
) : Consumer<Any?> {
    /**
     * Every value, null included, goes straight to proxy, and its result is discarded.
     */
    override fun accept(t: Any?) {
        proxy.invoke(t)
    }
}
