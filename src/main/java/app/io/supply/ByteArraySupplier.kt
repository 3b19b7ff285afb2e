package app.io.supply

import app.callbacks3.GalvaZaRepository
import app.callbacks3.RemittanceApiRequest
import app.functions.SupplierAdapter
import app.deferred.Deferrable
import app.async2.ApbResponseListener
import io.reactivex.internal.operators.single.a_2
import java.util.function.Supplier
import org.apache.commons.io.function.IOSupplier
import org.apache.commons.io.output.UnsynchronizedByteArrayOutputStream

// Supplies a byte range of [source], or, when built from a repository, runs a request for the subscribed emitter.
class ByteArraySupplier private constructor(val source: Any, val size: Int, val mode: Int) :
    Deferrable, IOSupplier<Any> {

    /**
     * Stores the repository as the source with mode 5. get() casts the source to ByteArray, so
     * only subscribe() applies to instances built this way.
     */
    constructor(size: Int, repository: GalvaZaRepository) : this(repository, size, 5)

    constructor(source: ByteArray, size: Int, mode: Int) : this(source as Any, size, mode)

    override fun asSupplier(): Supplier<Any> {
        return SupplierAdapter.toSupplier(this)
    }

    override fun get(): Any {
        return UnsynchronizedByteArrayOutputStream.a(size, mode, source as ByteArray)
    }

    override fun getUnchecked(): Any {
        return SupplierAdapter.toUnchecked(this)
    }

    override fun subscribe(emitter: a_2) {
        // Forwards size and mode unchanged. The request reports back through the adapter that
        // wraps the subscribed emitter.
        RemittanceApiRequest(size, mode, ApbResponseListener(emitter, 6)).execute()
    }
}
