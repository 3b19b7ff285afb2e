/*
 * Keeps a JSON table of static strings keyed by id and language, loaded from a file read through
 * FileHelper or, if that does not parse, from a bundled asset. Creating the single instance starts
 * a background thread that loads the table, and getString loads it on the caller's thread if no
 * table has been stored yet. setJsonOnApp stores a table only when its hash differs from the last
 * stored one, and changeLanguage sets the language that the one-argument getString uses.
 */
package com.pridelor.merchant.core.network.util

import androidx.compose.runtime.internal.StabilityInferred
import app.bootstrap.MerchantApplication
import com.pridelor.merchant.core.network.helper.FileHelper
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException

@StabilityInferred(parameters = 0)
class StringManager private constructor() {
    private var json: JSONObject? = null
    private var defaultLanguage: String? = null
    /**
     * Starts at 0, so a table whose hash is missing or 0 is never stored and getString keeps
     * returning empty text.
     */
    private var appHash: Long = 0

    init {
        // Load the string table in the background as soon as the manager is created.
        Thread { initJsonOnThread(this) }.start()
    }

    fun changeLanguage(lang: String) {
        defaultLanguage = lang
    }

    fun getString(id: String): CharSequence {
        return getString(defaultLanguage, id)
    }

    fun getString(language: String?, id: String): CharSequence {
        // Loads on the caller's thread when the background load has not stored a table yet; the !!
        // throws if neither source parses.
        if (json == null) {
            val staticJson: JSONObject? = loadJson()
            setJsonOnApp(staticJson!!)
        }
        var value: CharSequence = ""
        if (json == null) return value
        // Expects a layout such as {"hash": 5, "staticString": {"greeting": {"en": "Hello"}}},
        // where getString("en", "greeting") gives Hello and an unknown id gives empty text.
        val staticString = json!!.optJSONObject(STATIC_STRING)
        val `object` = staticString.optJSONObject(id)
        if (`object` != null) value = `object`.optString(language)
        return value
    }

    @Synchronized
    fun setJsonOnApp(json: JSONObject) {
        var hash: Long = 0
        hash = json.optLong(HASH)
        if (hash == appHash) return
        appHash = hash
        this.json = json
    }

    private fun loadJson(): JSONObject? {
        var json: JSONObject? = null
        try {
            val jsonData = FileHelper.read(API_FILE_PATH)
            json = JSONObject(jsonData)
        } catch (e: JSONException) {
        }
        if (json == null) {
            json = loadFromAssets()
        }
        return json
    }

    private fun loadFromAssets(): JSONObject? {
        var json: JSONObject? = null
        try {
            val jsonData = loadData()
            json = JSONObject(jsonData)
        } catch (e: JSONException) {
        }
        return json
    }

    private fun loadData(): String {
        var data = ""
        try {
            val `is` = MerchantApplication.applicationContext().assets.open(ASSET_FILE_PATH)
            // An unreadable asset leaves data empty, which makes the JSONObject constructor throw
            // so that loadFromAssets returns null.
            val buffer = ByteArray(`is`.available())
            `is`.read(buffer)
            `is`.close()
            data = String(buffer)
        } catch (e: IOException) {
        }
        return data
    }

    companion object {
        private const val API_FILE_PATH = "apiString.json"
        private const val ASSET_FILE_PATH = "string.json"
        private const val HASH = "hash"
        private const val STATIC_STRING = "staticString"

        private val ourInstance = StringManager()

        val instance: StringManager
            get() = ourInstance

        /** The background load of the string table (the file, else the bundled asset). */
        @JvmStatic
        fun initJsonOnThread(manager: StringManager?) {
            val json: JSONObject? = manager?.loadJson()
            manager?.setJsonOnApp(json!!)
        }
    }
}
