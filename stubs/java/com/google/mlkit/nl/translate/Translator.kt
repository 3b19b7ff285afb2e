package com.google.mlkit.nl.translate

import com.google.android.gms.tasks.Task
import java.io.Closeable

/**
 * STAND-IN for ML Kit's on-device translator (see TranslatorOptions): translates text from the source to
 * the target language of its options.
 */
interface Translator : Closeable {
    fun translate(text: String): Task<String>

    override fun close()
}
