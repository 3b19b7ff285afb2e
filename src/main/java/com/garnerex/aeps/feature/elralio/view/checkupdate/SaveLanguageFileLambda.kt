/*
 * Saves a downloaded language body to the app's external files directory and checks it against the
 * expected hash, posting the file path or an empty string to the language response value. Input
 * and output streams live on the view model so the finally block can close them after success or
 * failure.
 */
package com.garnerex.aeps.feature.elralio.view.checkupdate

import android.content.Context
import com.garnerex.aeps.feature.elralio.others.util.MAtmLogger
import com.garnerex.aeps.feature.elralio.others.util.MAtmUtils
import kotlinx.coroutines.delay
import okhttp3.ResponseBody
import java.io.File
import java.io.FileOutputStream

class SaveLanguageFileLambda(private val body: ResponseBody?, private val viewModel: MAtmUpdateFirmwareViewModel, private val context: Context, private val languageName: String, private val hash: String) {
    suspend operator fun invoke() {
        // With no body there is nothing to write, so failure is posted at once.
        if (body == null) {
            viewModel._downloadLanguageUpdateResponse.postValue("")
            return
        }
        var progress = 0
        try {
            viewModel.languageInput = body!!.byteStream()
            val fileSize = body.contentLength()
            val storageRoot = context.getExternalFilesDir(null)!!
            // The file name comes from the view model; languageName is only used in the hash
            // string.
            val fid = File(storageRoot.path, viewModel.languageFileName)
            if (!fid.exists()) {
                fid.createNewFile()
            }
            viewModel.languageFOS = FileOutputStream(fid)
            viewModel.languageFOS.use { fos ->
                delay(50)
                val data = ByteArray(4096)
                while (true) {
                    val count = viewModel.languageInput!!.read(data)
                    if (count != -1) {
                        fos?.write(data, 0, count)
                        progress += count
                        // Progress goes to the same percentage value the firmware save posts to;
                        // for example, 1024 of 4096 bytes gives 25.
                        if (fileSize > 0) viewModel._downloadFirmwarePercentage.postValue((progress.toDouble() / fileSize * 100).toInt())
                    } else {
                        fos?.flush()
                        break
                    }
                }
            }
            // The saved file is accepted only if its salted checksum hash matches the expected hash
            val checksum = viewModel.calculateChecksum(fid)
            val hashString = MAtmUtils.createHashStringFromChecksum(languageName, checksum, MAtmUtils.getSalt())
            if (MAtmUtils.stringToHash(hashString) == hash) {
                viewModel._downloadLanguageUpdateResponse.postValue(fid.path)
            }
            else
            {
                viewModel._downloadLanguageUpdateResponse.postValue("")
            }
        } catch (e: Exception) {
            // Any failure is logged under the saveFile tag before the empty result is posted.
            MAtmLogger.e("saveFile", e.toString(), null)
            viewModel._downloadLanguageUpdateResponse.postValue("")
        } finally {
            viewModel.languageInput?.close()
            viewModel.languageFOS?.close()
        }
    }
}
