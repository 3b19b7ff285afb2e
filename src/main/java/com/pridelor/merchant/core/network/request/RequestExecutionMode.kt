package com.pridelor.merchant.core.network.request

/**
 * Request execution modes
 */
enum class RequestExecutionMode {
    /**
     * Multi-thread request execution
     */
    MULTI_THREAD,

    /**
     * Single thread request execution
     */
    SINGLE_THREAD
}
