package com.google.mlkit.nl.translate

/**
 * STAND-IN for ML Kit on-device translation (com.google.mlkit:translate), which no registry here serves:
 * the source and target language codes of a translator.
 */
class TranslatorOptions private constructor(val sourceLanguage: String, val targetLanguage: String) {

    class Builder {
        private var sourceLanguage: String = "en"
        private var targetLanguage: String = "en"

        fun setSourceLanguage(language: String): Builder = apply { sourceLanguage = language }

        fun setTargetLanguage(language: String): Builder = apply { targetLanguage = language }

        fun build(): TranslatorOptions = TranslatorOptions(sourceLanguage, targetLanguage)
    }
}
