package com.google.mlkit.nl.translate

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.common.MlKitException

/**
 * STAND-IN for ML Kit's translation entry point (see TranslatorOptions). The translation models are an
 * engine that isn't here: a translator gives the text back when the source and target languages are the
 * same, and fails every other translation as ML Kit does when the model is not downloaded.
 */
object Translation {

    @JvmStatic
    fun getClient(options: TranslatorOptions): Translator = object : Translator {
        override fun translate(text: String): Task<String> =
            if (options.sourceLanguage == options.targetLanguage) Tasks.forResult(text)
            else Tasks.forException(
                MlKitException(
                    "No translation model for ${options.sourceLanguage} to ${options.targetLanguage} on this device",
                    MlKitException.NOT_FOUND
                )
            )

        override fun close() {}
    }
}
