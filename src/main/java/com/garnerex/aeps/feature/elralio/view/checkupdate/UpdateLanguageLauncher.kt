/*
 * Asks the view model's iPos to switch to the given language code, reporting through
 * UpdateLanguageCallback.
 */
package com.garnerex.aeps.feature.elralio.view.checkupdate

class UpdateLanguageLauncher(private val viewModel: MAtmUpdateFirmwareViewModel, private val languageCode:String) {

    fun run() {
        viewModel.iPos.updateLanguage(languageCode, UpdateLanguageCallback(viewModel))
    }
}
