/*
 * Downloads firmware and language files, checks each against a hash sent with the response, stores
 * it under the app's external files directory and starts installation. Each stage is reported
 * through LiveData that the screen observes. The download methods collect a repository flow and
 * hand the body to a save routine. That routine copies it on the IO dispatcher, posts progress,
 * and finally posts either the saved file's absolute path or an empty string. The stream fields
 * are shared between the save routines and cancelStream, which closes them from outside the copy.
 */
package com.garnerex.aeps.feature.elralio.view.checkupdate

import android.content.Context
import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.garnerex.aeps.feature.elralio.api.MAtmResult
import com.garnerex.aeps.feature.elralio.modal.response.terminaldetails.TerminalDetailResponse
import com.garnerex.aeps.feature.elralio.modal.response.updatefirmware.GetUpdateResponse
import com.garnerex.aeps.feature.elralio.others.TAG
import com.garnerex.aeps.feature.elralio.others.util.MAtmLogger
import com.garnerex.aeps.feature.elralio.repository.firmware.MAtmFirmwareRepo
import com.garnerex.aeps.feature.elralio.repository.firmware.MAtmFirmwareRepoImp
import com.garnerex.aeps.feature.elralio.view.base.MAtmBaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import retrofit2.Response
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.security.MessageDigest
import java.util.Base64

class MAtmUpdateFirmwareViewModel : MAtmBaseViewModel() {

    val repository: MAtmFirmwareRepo = MAtmFirmwareRepoImp()

    internal val _firmwareUpdateResponse: MutableLiveData<Int> = MutableLiveData()
    internal val firmwareUpdateResponse: LiveData<Int>
        get() = _firmwareUpdateResponse

    internal val _languageUpdateResponse: MutableLiveData<Int> = MutableLiveData()
    internal val languageUpdateResponse: LiveData<Int>
        get() = _languageUpdateResponse

    val _downloadFirmwareUpdateResponse: MutableLiveData<String> = MutableLiveData()
    internal val downloadFirmwareUpdateResponse: LiveData<String>
        get() = _downloadFirmwareUpdateResponse

    val _downloadFirmwarePercentage: MutableLiveData<Int> = MutableLiveData()
    internal val downloadFirmwarePercentage: LiveData<Int>
        get() = _downloadFirmwarePercentage

    /**
     * Set by the save routines and closed by cancelStream; each new save replaces the previous
     * stream.
     */
    var firmwareInput: InputStream? = null
    var languageInput: InputStream? = null

    var firmwareFOS: FileOutputStream? = null
    var languageFOS: FileOutputStream? = null

    val _downloadLanguageUpdateResponse: MutableLiveData<String> = MutableLiveData()
    internal val downloadLanguageUpdateResponse: LiveData<String>
        get() = _downloadLanguageUpdateResponse

    @JvmField
    internal val _updateFirmwareVersionResponse: MutableLiveData<MAtmResult<TerminalDetailResponse>> =
        MutableLiveData()
    internal val updateFirmwareVersionResponse: LiveData<MAtmResult<TerminalDetailResponse>>
        get() = _updateFirmwareVersionResponse

    @JvmField
    internal val _getUpdateResponse: MutableLiveData<MAtmResult<GetUpdateResponse>> =
        MutableLiveData()
    internal val getUpdateResponse: LiveData<MAtmResult<GetUpdateResponse>>
        get() = _getUpdateResponse

    /**
     * Fixed names, so each download overwrites the file from the previous one in the same folder.
     */
    val firmwareFileName = "FIRMWARE_FILE.BIN"
    val languageFileName = "LanguageUpdated.txt"


    /**
     * Posts each item of the repository flow as it arrives; collection stops when viewModelScope
     * is cancelled on clearing.
     */
    fun updateFirmwareVersion(updateVersion: String) {
        viewModelScope.launch {
            repository.updateFirmwareVersion(updateVersion).collect {
                // The flow's items are cast unchecked to the terminal-detail result before
                // posting.
                _updateFirmwareVersionResponse.postValue(it as MAtmResult<TerminalDetailResponse>)
            }
        }
    }

    fun getFirmwareUpdate() {
        viewModelScope.launch {
            ObserveUpdatesLambda(this@MAtmUpdateFirmwareViewModel)()
        }
    }

    fun downloadFirmware(context: Context, firmwareVersion: String) {
        viewModelScope.launch {
            repository.downloadFirmware().collect { response ->
                @Suppress("UNCHECKED_CAST")
                val it = response as Response<ResponseBody>
                // The expected checksum comes from the "hash" response header. With no header or
                // no body, an empty string is posted, the same value used for a hash mismatch or
                // an I/O error.
                val receivedHash = it.headers()["hash"]
                val responseBody = it.body()
                if (receivedHash == null || responseBody == null) {
                    _downloadFirmwareUpdateResponse.postValue("")
                    return@collect
                }
                MAtmLogger.e("RECEIVED_HASH", receivedHash, null)
                // saveFile launches its own IO coroutine, so this returns before the file is
                // written.
                saveFile(responseBody, context, firmwareVersion, receivedHash)
            }
        }
    }

    fun downloadLanguageFile(context: Context, languageVersion: String) {
        viewModelScope.launch {
            repository.downloadLanguage().collect { response ->
                @Suppress("UNCHECKED_CAST")
                val it = response as Response<ResponseBody>
                val receivedHash = it.headers()["hash"]
                val responseBody = it.body()
                // Same failure rule as the firmware download, posted to the language result
                // instead.
                if (receivedHash == null || responseBody == null) {
                    _downloadLanguageUpdateResponse.postValue("")
                    return@collect
                }
                MAtmLogger.e("RECEIVED_HASH", receivedHash, null)
                saveLanguageFile(responseBody, context, languageVersion, receivedHash)
            }
        }
    }

    private fun saveFile(
        body: ResponseBody,
        context: Context,
        firmwareVersion: String,
        receivedHash: String
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                MAtmLogger.e("TAG", "Saving...", null)
                // The whole body is read into memory first so that fileSize is known for
                // percentages; the byte array is then streamed to disk through the shared field.
                val data: ByteArray = body.bytes()
                val fileSize: Int = data.size
                val destination = File(context.getExternalFilesDir(null).toString() + "/updates")
                destination.mkdirs()
                val firmwareFile = File(destination, firmwareFileName)

                firmwareInput = ByteArrayInputStream(data)
                firmwareFOS = FileOutputStream(firmwareFile)
                var downloadPercentage = 0
                // The counter starts one chunk ahead and grows before the percentage is computed.
                // For a 10240-byte file, the first chunk gives 2048 / 10240 = 20 %, which is
                // posted because it passes the 5 % threshold. The threshold then rises only to 10,
                // so the second chunk posts 30 %. The tenth chunk reaches 110 and is capped at
                // 100.
                var downloadedByte = 1024
                var incrementPercentage = 5
                val b = ByteArray(1024)
                // Copy in 1 KB chunks, reporting progress in 5 % steps
                while (true) {
                    val read = firmwareInput?.read(b) ?: -1
                    if (read == -1) {
                        break
                    }
                    // If cancelStream has closed this output, the write throws IOException and the
                    // catch posts an empty string.
                    firmwareFOS!!.write(b, 0, read)
                    downloadedByte += 1024
                    val v = (downloadedByte * 100.0 / fileSize)
                    if (v >= incrementPercentage) {
                        downloadPercentage = v.toInt()
                        incrementPercentage += 5
                        if (downloadPercentage > 100) {
                            downloadPercentage = 100
                        } else {
                            MAtmLogger.e("Progress:", v.toString(), null)
                        }
                        _downloadFirmwarePercentage.postValue(downloadPercentage)
                    }
                }
                firmwareFOS!!.flush()
                firmwareFOS!!.close()
                // The checksum is taken from the file after it is closed, so it covers what was
                // flushed to disk.
                val calculatedHash = calculateChecksum(firmwareFile)

                if (receivedHash == calculatedHash) {
                    _downloadFirmwareUpdateResponse.postValue(firmwareFile.absolutePath)
                } else {
                    _downloadFirmwareUpdateResponse.postValue("")
                }
            } catch (e: IOException) {
                // Close errors are swallowed so that the failure is still reported.
                try { firmwareFOS?.close() } catch (ignored: IOException) { }
                _downloadFirmwareUpdateResponse.postValue("")
            }
        }
    }

    fun calculateChecksum(updateFile: File): String {
        // Returns an empty string if the file can't be read.
        return try {
            // Base64 of the SHA-512 digest of the full file contents; the result must match the
            // header text character for character.
            val digest = MessageDigest.getInstance("SHA-512")
            MAtmLogger.e("SDK_VERSION", "${Build.VERSION.SDK_INT}", null)
            // java.util.Base64 exists only from API 26, so older devices use Apache Commons Codec,
            // which produces the same unchunked standard Base64 text.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Base64.getEncoder().encodeToString(digest.digest(updateFile.readBytes()))
            } else {
                String(org.apache.commons.codec.binary.Base64.encodeBase64(digest.digest(updateFile.readBytes())))
            }
        } catch (e: IOException) {
            ""
        }
    }

    /**
     * Closing a ByteArrayInputStream has no effect, so it is closing the output streams that makes
     * a running save fail with IOException and post an empty result.
     */
    public fun cancelStream() {
        try {
            languageInput?.close()
            firmwareInput?.close()
            firmwareFOS?.close()
            languageFOS?.close()
        } catch (e: Exception) {
            MAtmLogger.e(TAG, "Exception during closing stream", null)
        }
    }

    fun saveLanguageFile(
        body: ResponseBody,
        context: Context,
        languageVersion: String,
        receivedHash: String
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                MAtmLogger.e("TAG", "Saving...", null)
                val data = body.bytes()
                val fileSize = data.size
                val destination = File(context.getExternalFilesDir(null).toString() + "/updates")
                destination.mkdirs()
                val languageFile = File(destination, languageFileName)
                languageInput = ByteArrayInputStream(data)
                languageFOS = FileOutputStream(languageFile)
                var downloadPercentage = 0
                var downloadedByte = 1024
                var incrementPercentage = 5
                val b = ByteArray(1024)
                // Copy in 1 KB chunks, reporting progress in 5 % steps
                while (true) {
                    val read = languageInput?.read(b) ?: -1
                    if (read == -1) {
                        break
                    }
                    languageFOS!!.write(b, 0, read)
                    downloadedByte += 1024
                    val v = (downloadedByte * 100.0 / fileSize)
                    if (v >= incrementPercentage) {
                        downloadPercentage = v.toInt()
                        incrementPercentage += 5
                        if (downloadPercentage > 100) {
                            downloadPercentage = 100
                        }
                        // Language progress goes to the firmware percentage LiveData, so one
                        // observer shows both downloads.
                        _downloadFirmwarePercentage.postValue(downloadPercentage)
                    }
                }
                languageFOS!!.flush()
                languageFOS!!.close()
                val calculatedHash = calculateChecksum(languageFile)

                if (receivedHash == calculatedHash) {
                    _downloadLanguageUpdateResponse.postValue(languageFile.absolutePath)
                } else {
                    _downloadLanguageUpdateResponse.postValue("")
                }
            } catch (e: IOException) {
                try { languageFOS?.close() } catch (ignored: IOException) { }
                _downloadLanguageUpdateResponse.postValue("")
            }
        }
    }

    /**
     * Expects the path posted by a successful download; the work runs in UpdateFirmwareLauncher
     * within viewModelScope.
     */
    fun updateFirmware(filePath: String) {
        viewModelScope.launch {
            UpdateFirmwareLauncher(this@MAtmUpdateFirmwareViewModel, filePath).run()
        }
    }

    fun updateLanguage(filePath: String) {
        viewModelScope.launch {
            UpdateLanguageLauncher(this@MAtmUpdateFirmwareViewModel, filePath).run()
        }
    }
}
