package com.garnerex.aeps.feature.elralio.dispatcher

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The dispatchers the micro-ATM screens and repositories run their work on. */
interface CoroutineDispatcherProvider {
    val main: CoroutineDispatcher get() = Dispatchers.Main
    val io: CoroutineDispatcher get() = Dispatchers.IO
    val default: CoroutineDispatcher get() = Dispatchers.Default

    companion object {
        val provider: CoroutineDispatcherProvider by lazy { RealCoroutineDispatcherProvider() }
    }
}

fun CoroutineDispatcherProvider(): CoroutineDispatcherProvider = RealCoroutineDispatcherProvider()
