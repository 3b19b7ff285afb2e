package com.garnerex.aeps.feature.elralio.view.checkupdate

import com.garnerex.aeps.feature.elralio.others.callbacks.ElraLioCallBack

/**
 * The terminal's answer to a language update: its code goes to the view model's language update result.
 */
class UpdateLanguageCallback(private val viewModel: MAtmUpdateFirmwareViewModel) : ElraLioCallBack {
    override fun data(errorCode: Int, data: Any) {
        viewModel._languageUpdateResponse.postValue(errorCode)
    }
}
