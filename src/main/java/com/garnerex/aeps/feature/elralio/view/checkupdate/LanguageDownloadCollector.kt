/*
 * Receives each response from the language download flow and, when the response carries a hash
 * header, passes its body to the view model for saving; otherwise it reports failure.
 */
package com.garnerex.aeps.feature.elralio.view.checkupdate

import android.content.Context
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.ResponseBody
import retrofit2.Response
import java.io.Serializable

/**
 * Collector with one mode: mode 0 saves a downloaded language file through the view model.
 */
@Suppress("UNCHECKED_CAST")
class LanguageDownloadCollector : FlowCollector<Any?> {
    /**
     * Always 0 here, since the only constructor sets it; emit ignores values for any other mode.
     */
    private val mode: Int
    private val target: Any?
    private val argument: Any?
    private val payload: Serializable?

    constructor(viewModel: MAtmUpdateFirmwareViewModel, context: Context, languageName: String) {
        mode = 0
        target = viewModel
        argument = context
        payload = languageName
    }

    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                val viewModel = target as MAtmUpdateFirmwareViewModel
                val responseBody: Response<ResponseBody> = value as Response<ResponseBody>
                val hash = responseBody.headers()["hash"]
                // A missing hash header skips the save and posts an empty string, the same value
                // the save code uses for failure.
                if (hash != null)
                    viewModel.saveLanguageFile(responseBody.body()!!, argument as Context, payload as String, hash)
                else
                    viewModel._downloadLanguageUpdateResponse.postValue("")
            }
        }
    }
}
