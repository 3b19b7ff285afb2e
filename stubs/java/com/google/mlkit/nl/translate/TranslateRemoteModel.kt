package com.google.mlkit.nl.translate

import com.google.mlkit.common.model.RemoteModel
import com.google.mlkit.common.sdkinternal.ModelType

/**
 * STAND-IN for ML Kit's downloadable translation model of one language (see TranslatorOptions), as
 * RemoteModelManager (com.google.mlkit:common, on the class path) takes it.
 */
class TranslateRemoteModel private constructor(val language: String) :
    RemoteModel(language, null, ModelType.TRANSLATE) {

    class Builder(private val language: String) {
        fun build(): TranslateRemoteModel = TranslateRemoteModel(language)
    }
}
