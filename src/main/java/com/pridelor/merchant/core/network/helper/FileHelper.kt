/*
 * Reads app-private files and bundled assets through the application context. read returns the
 * first line of an internal file, and getAssetFileJson passes an asset's UTF-8 reader to
 * parseInputStreamToJson. I/O failures come back as an empty string or null.
 */
package com.pridelor.merchant.core.network.helper

import android.text.TextUtils

import app.bootstrap.MerchantApplication

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

import org.json.JSONObject

object FileHelper {

    fun read(fname: String): String {
        var str = ""
        try {
            val fis = MerchantApplication.applicationContext().openFileInput(fname) ?: return str
            // use closes the reader and the file stream. An empty file gives a null first line,
            // which becomes an empty string.
            str = BufferedReader(InputStreamReader(fis)).use { it.readLine() } ?: ""
        } catch (e: IOException) {
            // an unreadable file yields an empty string
        }
        return str
    }

    fun getAssetFileJson(fileName: String?): JSONObject? {
        if (TextUtils.isEmpty(fileName)) {
            return null
        }

        return try {
            // Kotlin's reader() decodes as UTF-8. Only IOException is caught here, so a JSON parse
            // error propagates to the caller.
            val isr = MerchantApplication.applicationContext().assets.open(fileName.orEmpty()).reader()
            parseInputStreamToJson(isr)
        } catch (e: IOException) {
            null
        }
    }

    internal fun parseInputStreamToJson(isr: InputStreamReader?): JSONObject? {
        var res: JSONObject?
        var line: String?
        if (isr == null) {
            return null
        }
        var bufferedReader: BufferedReader? = null
        try {
            bufferedReader = BufferedReader(isr)
            line = bufferedReader.readLine()
            res = null

            // The first line must be a complete JSON object by itself. Each later line is appended
            // to the re-serialized object and parsed again. An empty stream leaves res null.
            while (line != null) {
                if (res == null) {
                    res = JSONObject(line)
                } else {
                    res = JSONObject(res.toString() + line)
                }
                line = bufferedReader.readLine()
            }
        } catch (e: IOException) {
            return null
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close()
                } catch (ex: IOException) {
                }

            }
        }
        return res
    }

}
