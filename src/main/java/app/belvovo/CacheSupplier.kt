/*
 * Returns, per get() call and by kind, either a field of an AnimatedFactoryV2Impl owner (kind 0)
 * or new MemoryCacheParams built from an a_2 owner; an owner of the wrong type throws
 * ClassCastException.
 */
package app.belvovo

import com.facebook.fresco.animation.factory.AnimatedFactoryV2Impl
import com.facebook.imagepipeline.cache.MemoryCacheParams
import com.facebook.imagepipeline.cache.a_2

import provider.ValueSupplier

import java.util.concurrent.TimeUnit

class CacheSupplier(val owner: Any, val kind: Int) : ValueSupplier {

    // kind selects which value is supplied from the owner
    override fun get(): Any? = when (kind) {
        0 -> (owner as AnimatedFactoryV2Impl).k
        else -> {
            val source = owner as a_2
            // The third argument is source.a times source.b, truncated to Int; the last is 5000
            // ms.
            MemoryCacheParams(
                source.a,
                Int.MAX_VALUE,
                (source.a * source.b).toInt(),
                50,
                source.c,
                TimeUnit.SECONDS.toMillis(5)
            )
        }
    }
}
