package com.zalmevex.apblib.util;

import java.util.concurrent.ThreadPoolExecutor;

/** Rejection handler of the retailer pools: a task that a pool refuses fails with RejectedExecutionException. */
public final class RejectedTaskHandler extends ThreadPoolExecutor.AbortPolicy {
}
