/*
 * Hands out PooledRequest objects, reusing one from PooledRequest.sPool when acquire returns one
 * and allocating a new one otherwise. Each object is then initialized with the given handler, data
 * builder and flag.
 */
package app.util.pool

import app.databuilder.RequestDataBuilder
import app.gesture2.RequestHandler

object RequestPool {
    @JvmStatic
    fun obtain(handler: RequestHandler, dataBuilder: RequestDataBuilder, isRateLimitNotify: Boolean): PooledRequest {
        var pooledRequest = PooledRequest.sPool.acquire()
        if (pooledRequest == null) {
            pooledRequest = PooledRequest()
        }
        PooledRequest.initialize(pooledRequest, handler, dataBuilder, isRateLimitNotify)
        return pooledRequest
    }
}
