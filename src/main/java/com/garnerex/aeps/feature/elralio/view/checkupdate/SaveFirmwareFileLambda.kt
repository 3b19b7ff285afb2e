/*
 * Writes a downloaded firmware body to the app's external files directory, reporting percentage
 * progress as chunks arrive, then verifies the saved file. The input stream and file output are
 * stored on the view model and closed in finally whatever the outcome. The firmware response value
 * gets the file path on a hash match, otherwise an empty string.
 */
package com.garnerex.aeps.feature.elralio.view.checkupdate

import android.content.Context
import com.garnerex.aeps.feature.elralio.others.util.MAtmUtils
import kotlinx.coroutines.delay
import okhttp3.ResponseBody
import java.io.File
import java.io.FileOutputStream

class SaveFirmwareFileLambda(private val body: ResponseBody?, private val viewModel: MAtmUpdateFirmwareViewModel, private val context: Context, private val fileName: String, private val hash: String) {
    suspend operator fun invoke() {
        // A null body posts the empty failure result without touching the file.
        if (body == null) {
            viewModel._downloadFirmwareUpdateResponse.postValue("")
            return
        }
        var progress = 0
        try {
            viewModel.firmwareInput = body!!.byteStream()
            // The declared content length is the denominator for the progress percentage.
            val fileSize = body.contentLength()

            val storageRoot = context.getExternalFilesDir(null)!!
            // The stored name comes from the view model, while the fileName argument only feeds
            // the hash check.
            val fid = File(storageRoot.path, viewModel.firmwareFileName)

            val exists = fid.exists()
            if (!exists) {
                fid.createNewFile()
            }
            viewModel.firmwareFOS = FileOutputStream(fid)
            viewModel.firmwareFOS.use { fos ->
                val data = ByteArray(4096)
                while (true) {
                    val count = viewModel.firmwareInput!!.read(data)
                    if (count == -1) break
                    // Each 4096-byte chunk waits 50 ms before it is written, which also makes the
                    // loop a suspension point.
                    delay(50)
                    fos!!.write(data, 0, count)
                    progress += count
                    // For example, 2048 of 8192 bytes gives 25; the value is posted only when the
                    // length is known and positive.
                    val persent = (progress.toDouble() / fileSize * 100).toInt()
                    if (fileSize > 0) viewModel._downloadFirmwarePercentage.postValue(persent)
                }
                fos?.flush()
            }
            // The saved file is accepted only if its salted checksum hash matches the expected hash
            val checksum = viewModel.calculateChecksum(fid)
            val hashString = MAtmUtils.createHashStringFromChecksum(fileName, checksum, MAtmUtils.getSalt())
            if (MAtmUtils.stringToHash(hashString) == hash) {
                viewModel._downloadFirmwareUpdateResponse.postValue(fid.path)
            } else
            {
                viewModel._downloadFirmwareUpdateResponse.postValue("")

            }
        } catch (e: Exception) {
            viewModel._downloadFirmwareUpdateResponse.postValue("")
        } finally {
            viewModel.firmwareInput?.close()
            viewModel.firmwareFOS?.close()
        }
    }
}
