/*
 * Collects the repository's language download flow, passing each emitted response to a collector
 * that saves it under the given language name.
 */
package com.garnerex.aeps.feature.elralio.view.checkupdate

import android.content.Context

class DownloadLanguageLambda(private val viewModel: MAtmUpdateFirmwareViewModel, private val context: Context, private val languageName: String) {
    suspend operator fun invoke() {
        viewModel.repository.downloadLanguage().collect(LanguageDownloadCollector(viewModel, context, languageName))
    }
}
