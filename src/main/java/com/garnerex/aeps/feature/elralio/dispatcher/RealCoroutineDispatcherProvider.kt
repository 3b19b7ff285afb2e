package com.garnerex.aeps.feature.elralio.dispatcher

/** The app's dispatchers: Main, IO and Default. */
class RealCoroutineDispatcherProvider : CoroutineDispatcherProvider
