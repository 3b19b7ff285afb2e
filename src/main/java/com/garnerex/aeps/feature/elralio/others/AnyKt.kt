@file:JvmName("AnyKt")

package com.garnerex.aeps.feature.elralio.others

// Log tags are capped at 23 characters
val Any.TAG: String
    get() {
        // A 30-character class name keeps its first 23; shorter names pass unchanged.
        return this::class.java.simpleName.let { name ->
            if (name.length > 23) name.substring(0, 23) else name
        }
    }

// The same tag, for callers that call it as a function.
@JvmName("tagOf")
fun Any.getTAG(): String = TAG
