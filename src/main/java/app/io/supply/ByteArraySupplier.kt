package app.io.supply

import app.callbacks3.GalvaZaRepository
import app.callbacks3.RemittanceApiRequest
import app.deferred.Deferrable
import app.async2.ApbResponseListener
import io.reactivex.internal.operators.single.a_2

// Built from a repository, runs a request for the subscribed emitter.
class ByteArraySupplier private constructor(val source: Any, val size: Int, val mode: Int) :
    Deferrable {

    /**
     * Stores the repository as the source with mode 5, for subscribe().
     */
    constructor(size: Int, repository: GalvaZaRepository) : this(repository, size, 5)

    constructor(source: ByteArray, size: Int, mode: Int) : this(source as Any, size, mode)

    override fun subscribe(emitter: a_2) {
        // Forwards size and mode unchanged. The request reports back through the adapter that
        // wraps the subscribed emitter.
        RemittanceApiRequest(size, mode, ApbResponseListener(emitter, 6)).execute()
    }
}
