package com.pridelor.merchant.core.network

import com.zalmevex.apblib.util.ThreadPools
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService

/**
 * The pools of the merchant network layer, on the app's shared ThreadPools: Retrofit's Rx calls
 * run on the home pool, and BaseNetworkTask submits itself to the network pool.
 */
object ExecutorUtils {
    @JvmStatic
    val homeThreadPool: ExecutorService = ThreadPools.networkExecutor

    @JvmStatic
    fun submitNetworkTask(task: Callable<*>) {
        ThreadPools.networkExecutor.submit(task)
    }
}
