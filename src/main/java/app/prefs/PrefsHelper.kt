/*
 * Keeps app-wide state for reading and writing encrypted shared preferences, alongside unrelated
 * helpers: argument and index checks, byte and file utilities, URL prefix matching, barcode
 * reticle geometry and building React Native UI manager constants. initialize must run after
 * appContext is assigned, because it opens prefs and the single shared editor that every put and
 * clear method writes through. secretKey and ivSpec feed CryptoUtils on every encrypted write and
 * read, and getDecryptedPref returns its default whenever decryption throws. The name setters
 * store an encrypted value, then commitOnMainThread has notifyChange call the listeners kept in
 * cache for that key, on the main thread. buildConstants drives createViewConstants, which relies
 * on deepMerge and prefixEventNames.
 */
package app.prefs

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import android.webkit.WebView
import com.garnerex.core.ml.barcodescanner.camera.GraphicOverlay
import com.pridelor.merchant.R
import com.facebook.react.config.ReactFeatureFlags
import com.facebook.react.uimanager.ViewManager
import crypto.CryptoUtils
import text.StringUtils
import com.facebook.react.uimanager.UIManagerModuleConstantsHelper
import com.facebook.systrace.Systrace
import com.facebook.systrace.SystraceMessage
import java.io.File
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.util.HashMap
import java.util.HashSet
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec

object PrefsHelper {

    /**
     * Holds a Context in a static object, which is why the lint warning is suppressed; initialize
     * reads it to open the default preferences.
     */
    @SuppressLint("StaticFieldLeak")
    var appContext: Context? = null
    var prefs: SharedPreferences? = null
    /**
     * One editor shared by all writers; each write path commits right after its puts.
     */
    var editor: SharedPreferences.Editor? = null

    /**
     * Key and IV passed to CryptoUtils.encrypt and decrypt; both are null until assigned from
     * outside.
     */
    var secretKey: SecretKey? = null
    var ivSpec: IvParameterSpec? = null

    val hexDigits = charArrayOf()
    val secondaryDigits = charArrayOf()

    /**
     * Maps a preference key to a Set of OnSharedPreferenceChangeListener that notifyChange reads.
     */
    var cache: ConcurrentHashMap<Any?, Any?>? = null
    fun getEnvType(): String {
        return getDecryptedPref("envType", "")
    }

    /**
     * Checks a negative index first, so index -1 with size -5 yields the "must not be negative"
     * text instead of throwing; only a non-negative index with a negative size throws
     * IllegalArgumentException rather than returning a message.
     */
    fun indexErrorMessage(index: Int, size: Int, desc: String): String {
        return when {
            index < 0 -> CryptoUtils.format("%s (%s) must not be negative", desc, index)
            size < 0 -> throw IllegalArgumentException(StringUtils.concatMixed(26, "negative size: ", size))
            else -> CryptoUtils.format("%s (%s) must not be greater than size (%s)", desc, index, size)
        }
    }

    /**
     * Throws only when condition is false, with o substituted into format by CryptoUtils.format.
     */
    fun checkArgumentFormat(o: Any?, format: String, condition: Boolean) {
        if (!condition) {
            throw IllegalArgumentException(CryptoUtils.format(format, o))
        }
    }


    /**
     * Valid indexes lie in 0 until size, so for size 3 the index 3 is rejected with the "must be
     * less than size" message, while index -1 gets the negative message.
     */
    fun checkElementIndex(index: Int, size: Int) {
        if (index < 0 || index >= size) {
            val s: String = when {
                index < 0 -> CryptoUtils.format("%s (%s) must not be negative", "index", index)
                size < 0 -> {
                    throw IllegalArgumentException(StringUtils.concatMixed(26, "negative size: ", size))
                }
                else -> CryptoUtils.format("%s (%s) must be less than size (%s)", "index", index, size)
            }
            throw IndexOutOfBoundsException(s)
        }
    }

    /**
     * Unlike checkElementIndex this accepts index == size, so with size 3 both 0 and 3 pass and
     * only 4 or a negative index throws.
     */
    fun checkPositionIndex(index: Int, size: Int) {
        if (index < 0 || index > size) {
            throw IndexOutOfBoundsException(indexErrorMessage(index, size, "index"))
        }
    }

    /**
     * Compares other byte by byte against data starting at offset. With data [1,2,3,4] and other
     * [3,4], offset 2 returns true, while offset 3 returns false at the length check because 2 + 3
     * > 4. An empty other always matches once the length check passes.
     */
    fun regionMatches(offset: Int, data: ByteArray, other: ByteArray): Boolean {
        if (other.size + offset > data.size) {
            return false
        }
        val data1 = data
        val data2 = other
        var i = 0
        var j = offset
        while (i < data2.size) {
            if (data1[j] != data2[i]) {
                return false
            }
            i++
            j++
        }
        return true
    }

    /**
     * Recursively merges newMap into originalMap in place. When both sides hold a map under the
     * same key, the nested maps are merged; otherwise the new value replaces the old one, and this
     * includes a null new value. A new map under a key that was absent or null is stored as the
     * same reference, not a copy.
     */
    fun deepMerge(originalMap: MutableMap<Any?, Any?>?, newMap: Map<Any?, Any?>?) {
        if (originalMap == null || newMap == null || newMap.isEmpty()) {
            return
        }

        for ((key, newValue) in newMap) {
            var originalValue = originalMap[key]

            if (originalValue != null && newValue is Map<*, *> && originalValue is Map<*, *>) {
                // Any nested map that is not a HashMap is first replaced by a HashMap copy, so the
                // recursive call has a map it can write to. The copy is stored back under the key
                // before recursing.
                if (originalValue !is HashMap<*, *>) {
                    @Suppress("UNCHECKED_CAST")
                    val temp: HashMap<Any?, Any?> = HashMap(originalValue as Map<Any?, Any?>)
                    originalMap[key] = temp
                    originalValue = temp
                }

                @Suppress("UNCHECKED_CAST")
                deepMerge(originalValue as MutableMap<Any?, Any?>, newValue as Map<Any?, Any?>)
            } else {
                originalMap[key] = newValue
            }
        }
    }

    /**
     * Builds a Firebase console performance page address by string templating, so a null projectId
     * or appId appears as the text "null".
     */
    fun firebasePerformanceUrl(projectId: String?, appId: String?): String {
        return "https://console.firebase.google.com/project/$projectId/performance/app/android:$appId"
    }

    /**
     * Returns a map from each view manager's name to its constants, plus the generic event type
     * maps. The caller's custom event maps are filled with the default types, then grow as each
     * manager's events are merged into them.
     */
    fun buildConstants(
        viewManagers: List<ViewManager<*, *>>,
        customBubblingEvents: MutableMap<Any?, Any?>?,
        customDirectEvents: MutableMap<Any?, Any?>?
    ): HashMap<String, Any?> {
        // React Native keeps its own UIManager constants package-private, so the map starts empty.
        val constants: HashMap<String, Any?> = HashMap()
        val defaultEventTypes = UIManagerModuleConstantsHelper.getDefaultExportableEventTypes()
        @Suppress("UNCHECKED_CAST")
        val allBubblingEventTypes = defaultEventTypes["bubblingEventTypes"] as Map<Any?, Any?>
        @Suppress("UNCHECKED_CAST")
        val allDirectEventTypes = defaultEventTypes["directEventTypes"] as Map<Any?, Any?>
        // putAll lets default entries overwrite custom entries that share a key; each null custom
        // map is skipped.
        customBubblingEvents?.putAll(allBubblingEventTypes)
        customDirectEvents?.putAll(allDirectEventTypes)
        for (viewManager in viewManagers) {
            val viewManagerName = viewManager.getName()
            SystraceMessage.beginSection(Systrace.TRACE_TAG_REACT_JAVA_BRIDGE, "UIManagerModuleConstantsHelper.createConstants")
                .arg("ViewManager", viewManagerName)
                .arg("Lazy", false)
                .flush()
            // endSection sits in finally, so every trace section opened above is closed even if
            // createViewConstants throws.
            try {
                val viewManagerConstants =
                    createViewConstants(viewManager, customBubblingEvents, customDirectEvents)
                // A manager that contributes no constants gets no entry in the result.
                if (!viewManagerConstants.isEmpty()) {
                    constants[viewManagerName] = viewManagerConstants
                }
            } finally {
                SystraceMessage.endSection(Systrace.TRACE_TAG_REACT_JAVA_BRIDGE).flush()
            }
        }
        constants["genericBubblingEventTypes"] = allBubblingEventTypes
        constants["genericDirectEventTypes"] = allDirectEventTypes
        return constants
    }

    /**
     * Collects one manager's bubbling and direct event types, exported constants, commands and
     * native props under fixed keys, adding each only when present (and native props only when
     * non-empty). An empty map comes back when the manager exports none of these.
     */
    @Suppress("UNCHECKED_CAST")
    fun createViewConstants(
        viewManager: ViewManager<*, *>,
        customBubblingEvents: MutableMap<Any?, Any?>?,
        customDirectEvents: MutableMap<Any?, Any?>?
    ): HashMap<String, Any?> {
        val viewTypeConstants = HashMap<String, Any?>()
        val bubblingEvents: MutableMap<Any?, Any?>? =
            viewManager.getExportedCustomBubblingEventTypeConstants() as MutableMap<Any?, Any?>?
        if (bubblingEvents != null) {
            // Event names are rewritten only when both the Fabric renderer and its interop flag
            // are on.
            if (ReactFeatureFlags.enableFabricRenderer && ReactFeatureFlags.unstable_useFabricInterop) {
                prefixEventNames(bubblingEvents)
            }
            // Copies this manager's events into the shared custom map, so later managers and the
            // caller see the accumulated set.
            deepMerge(customBubblingEvents, bubblingEvents)
            deepMerge(bubblingEvents, null)
            viewTypeConstants["bubblingEventTypes"] = bubblingEvents
        }
        val directEvents: MutableMap<Any?, Any?>? =
            viewManager.getExportedCustomDirectEventTypeConstants() as MutableMap<Any?, Any?>?
        viewManager.getName()
        if (directEvents != null) {
            if (ReactFeatureFlags.enableFabricRenderer && ReactFeatureFlags.unstable_useFabricInterop) {
                prefixEventNames(directEvents)
            }
            deepMerge(customDirectEvents, directEvents)
            deepMerge(directEvents, null)
            viewTypeConstants["directEventTypes"] = directEvents
        }
        val viewManagerValue = viewManager.getExportedViewConstants()
        if (viewManagerValue != null) {
            viewTypeConstants["Constants"] = viewManagerValue
        }
        val viewManagerCommands: Map<String, Any?>? =
            viewManager.getCommandsMap()
        if (viewManagerCommands != null) {
            viewTypeConstants["Commands"] = viewManagerCommands
        }
        val nativeProps = viewManager.getNativeProps()
        if (!nativeProps.isEmpty()) {
            viewTypeConstants["NativeProps"] = nativeProps
        }
        return viewTypeConstants
    }

    /**
     * Keys are gathered into a separate set first, so the map is not modified while its key set is
     * being iterated; a non-String key is skipped. The new names are added next to the original
     * keys, and the original keys are not removed.
     */
    fun prefixEventNames(originalStyles: MutableMap<Any?, Any?>) {
        val keysToUpdate = HashSet<String>()
        for (key in originalStyles.keys) {
            if (key is String) {
                if (!key.startsWith("top")) {
                    keysToUpdate.add(key)
                }
            }
        }
        for (key in keysToUpdate) {
            val value = originalStyles[key]
            val capitalizedEventName =
                "top" + if (key.startsWith("")) key.substring(2) else key.substring(0, 1)
                    .uppercase(Locale.getDefault()) + key.substring(1)
            originalStyles[capitalizedEventName] = value
        }
    }

    /**
     * Throws IllegalStateException with the given message only when condition is false.
     */
    fun checkState(condition: Boolean, message: String) {
        if (!condition) {
            throw IllegalStateException(message)
        }
    }

    fun checkStateFormat(o: Any?, format: String, condition: Boolean) {
        if (!condition) {
            throw IllegalStateException(CryptoUtils.format(format, o))
        }
    }


    /**
     * Accepts 0 <= start <= end <= size. The message names the first bound that fails. For
     * example, start 2, end 1, size 5 passes both range checks and reports "end index (1) must not
     * be less than start index (2)", while start 6 with size 5 reports the start index.
     */
    fun checkPositionIndexes(start: Int, end: Int, size: Int) {
        if (start < 0 || end < start || end > size) {
            throw IndexOutOfBoundsException(
                if (start < 0 || start > size) indexErrorMessage(
                    start,
                    size,
                    "start index"
                ) else if (end < 0 || end > size) indexErrorMessage(
                    end,
                    size,
                    "end index"
                ) else CryptoUtils.format(
                    "end index (%s) must not be less than start index (%s)",
                    end,
                    start
                )
            )
        }
    }

    /**
     * Synchronized on the object, so concurrent callers can't both try to create the same
     * directory.
     */
    @Synchronized
    @Throws(IOException::class)
    fun ensureDirectory(dir: File) {
        // An existing non-directory raises IOException, and so does a failed mkdirs. Success
        // covers both an existing directory and one created along with its missing parents.
        if (dir.exists()) {
            if (!dir.isDirectory) {
                throw IOException("$dir exists, but is not a directory")
            }
        } else if (!dir.mkdirs()) {
            throw IOException("Can not create directory $dir")
        }
    }

    /**
     * Children are always removed with recursive true. The directory itself is deleted only when
     * recursive is true, so deleteRecursively(dir, false) empties dir, keeps it, and returns true.
     * For a plain file, listFiles returns null, so the call just deletes it.
     */
    fun deleteRecursively(directory: File, recursive: Boolean): Boolean {
        val files = directory.listFiles()
        if (files != null) {
            for (file in files) {
                deleteRecursively(file, true)
            }
        }
        return !recursive || directory.delete()
    }

    /**
     * The ASCII charset is looked up by name; an UnsupportedEncodingException is rethrown
     * unchecked.
     */
    fun getAsciiBytes(input: String): ByteArray {
        return try {
            input.toByteArray(charset("ASCII"))
        } catch (e: UnsupportedEncodingException) {
            throw RuntimeException("ASCII not found!", e)
        }
    }

    /**
     * Centers a box on the overlay whose width and height are percentages of the overlay size,
     * read from preferences, with defaults of 80 and 35. For a 1000 by 2000 overlay with the
     * defaults, boxWidth is 80000 and widthOffset is 80000/100/2 = 400, boxHeight is 700 and
     * heightOffset is 350. That gives left 100, top 650, right 900, bottom 1350.
     */
    fun reticleBounds(graphicOverlay: GraphicOverlay): RectF {
        val context = graphicOverlay.context
        val width = graphicOverlay.width.toFloat()
        val height = graphicOverlay.height.toFloat()
        val boxWidth = getIntPref(context, R.string.pref_key_barcode_reticle_width, 80) * width
        val boxHeight =
            getIntPref(
                context,
                R.string.pref_key_barcode_reticle_height,
                35
            ) * height / 100f
        val centerX = width / 2f
        val centerY = height / 2f
        val widthOffset = boxWidth / 100f / 2f
        val heightOffset = boxHeight / 2f
        return RectF(
            centerX - widthOffset,
            centerY - heightOffset,
            centerX + widthOffset,
            centerY + heightOffset
        )
    }

    /**
     * Writes two characters per byte, high nibble first, into a char array twice the input length.
     * Masking with 0xff maps a negative byte into 0..255, so byte -85 becomes 171, which selects
     * hexDigits[10] and then hexDigits[11].
     */
    fun toHex(bs: ByteArray): String {
        val length = bs.size
        val chars = CharArray(length + length)
        for (i in 0 until length) {
            val digitsIndex = i + i
            val digits = hexDigits
            val dataValue = 0xff and bs[i].toInt()
            val firstHexIndex = dataValue shr 4
            chars[digitsIndex] = digits[firstHexIndex]
            chars[digitsIndex + 1] = digits[dataValue and 0x0f]
        }
        return String(chars)
    }


    /**
     * Encrypts with the shared key and IV, then commits synchronously through the shared editor.
     * Any exception is swallowed, so a failed encryption leaves the stored value untouched, and a
     * null editor writes nothing.
     */
    fun putEncryptedString(key: String, value: String) {
        try {
            val encryptedValue = CryptoUtils.encrypt(value, secretKey, ivSpec)
            editor?.putString(key, encryptedValue)
                ?.commit()
        } catch (ignored: Exception) {
        }
    }

    // Opens the default preferences of the app context when they are not open yet.
    fun initialize() {
        // Opens the preferences only once. A null appContext leaves both prefs and editor null, so
        // later writes do nothing.
        if (prefs == null) {
            appContext?.let {
                prefs = PreferenceManager.getDefaultSharedPreferences(it)
                editor = prefs?.edit()
            }
        }
    }

    /**
     * When the key is absent, defaultValue itself is passed to decrypt. Any exception thrown while
     * decrypting yields defaultValue.
     */
    fun getDecryptedPref(key: String, defaultValue: String): String {
        val prefValue = prefs?.getString(key, defaultValue)
        return try {
            CryptoUtils.decrypt(prefValue, secretKey, ivSpec)
        } catch (ignored: Exception) {
            defaultValue
        }
    }

    @SuppressLint("ApplySharedPref")
    fun clearPrefs() {
        // Removes the session and merchant keys in one commit, then the QR keys in a second
        // commit; both use the shared editor and do nothing if it is null.
        editor?.remove("")
            ?.remove("NUMBER")
            ?.remove("session_token")
            ?.remove("merchant_balance")
            ?.remove("name")
            ?.remove("segments")
            ?.remove("")
            ?.remove("fcmToken")
            ?.remove("full_screen_notification")
            ?.remove("envType")
            ?.remove("IS_PRIME_MERCHANT")
            ?.remove("deviceImei")
            ?.remove("soundBoxLevel")
            ?.remove("activationDate")
            ?.remove("soundbox_sa")
            ?.commit()
        editor?.remove("QR_STRING")
            ?.remove("QR_API_CALL_TIME")
            ?.commit()
        // Each call creates a new WebView on the app context just to clear the WebView cache and
        // history.
        appContext?.let { WebView(it).clearCache(true) }
        appContext?.let { WebView(it).clearHistory() }
    }

    /**
     * After the encrypted write, listeners registered for "name" are told on the main thread.
     * Nothing is notified if prefs was never opened.
     */
    fun setMerchantName(merchantName: String) {
        putEncryptedString("name", merchantName)
        val preferences = prefs
        if (preferences != null) {
            commitOnMainThread(preferences, "name")
        }
    }

    /**
     * Same flow as setMerchantName, but under the "shopName" key.
     */
    fun setShopName(merchantName: String) {
        putEncryptedString("shopName", merchantName)
        val preferences = prefs
        if (preferences != null) {
            commitOnMainThread(preferences, "shopName")
        }
    }

    fun getEmptyKeyValue(): String {
        return getDecryptedPref("", "")
    }

    fun getEmptyKeyValueAlt(): String {
        return getDecryptedPref("", "")
    }

    /**
     * Returns the decrypted value stored under "NUMBER", or an empty string when it is missing or
     * can't be decrypted.
     */
    fun getNumber(): String {
        return getDecryptedPref("NUMBER", "")
    }

    fun getUpdatedRefNo(): String {
        return getDecryptedPref("UPDATED_REF_NO", "")
    }

    /**
     * Returns true when url starts with any listed prefix, subject to the boundary rule in
     * hasUrlPrefix. A null url gives false, and checks stop at the first match.
     */
    fun isTrustedUrl(url: String?): Boolean {
        return url != null && (hasUrlPrefix(url, "https://sit.acmefin.example:5055/") || hasUrlPrefix(url, "https://retailerapp.acmefin.example/") || hasUrlPrefix(url, 
            "https://sit.acmefin.example:5055/"
        ) || hasUrlPrefix(url, "https://sit.acmefin.example:5050/") || hasUrlPrefix(url, "https://uat.acmefin.example:5055/") || hasUrlPrefix(url, 
            "https://sit.acmefin.example:5055/fs/"
        ) || hasUrlPrefix(url, "https://apptest.acmefin.example/") || hasUrlPrefix(url, "https://ecom.acmefin.example/") || hasUrlPrefix(url, 
            "https://portal.acmefin.example"
        ) || hasUrlPrefix(url, "https://sit.acmefin.example") || hasUrlPrefix(url, "https://retailerportalsit.acmefin.example/SbaQa/") || hasUrlPrefix(url, 
            "https://retailerportaluatalpha.acmefin.example/SBA_UAT/"
        ) || hasUrlPrefix(url, "https://portal.acmefin.example/RetailerPortal2.0/") || hasUrlPrefix(url, 
            "https://portal.acmefin.example/RetailerPortal/"
        ) || hasUrlPrefix(url, "https://sit.acmefin.example/RetailerPortal2.0/") || hasUrlPrefix(url, 
            "https://portal.acmefin.example/RetailerPortal/"
        ) || hasUrlPrefix(url, "https://sit.acmefin.example/RetailerPortal2.0/") || hasUrlPrefix(url, 
            "https://portal.acmefin.example/RetailerPortal/"
        ) ||
                //Debit Card
                hasUrlPrefix(url, "https://www.acmetel.example/bank/static/terms-conditions-debit-card") || hasUrlPrefix(url, 
            "https://www.acmetel.example/bank/bankoffers/faq-debit-card/index.html"
        ) ||
                hasUrlPrefix(url, "https://app.acmefin.example:5055/aadhaarPay/") || hasUrlPrefix(url, "https://sit.acmefin.example/aadhaarPay/") || hasUrlPrefix(url, 
            "https://retailerapp.acmefin.example/aeps-fe/"
        ) || hasUrlPrefix(url, "https://sit.acmefin.example/aeps-fe/") ||
                hasUrlPrefix(url, "https://www.acmetel.example/paymentbank/") || hasUrlPrefix(url, "https://sit.acmefin.example/") || hasUrlPrefix(url, 
            "https://sit.acmefin.example/"
        ) ||
                hasUrlPrefix(url, "https://transit-cards.acmefin.example/") || hasUrlPrefix(url, "https://retailerportalsit.acmefin.example/") || hasUrlPrefix(url, 
            "https://portal.acmefin.example/RetailerPortal/"
        ) || hasUrlPrefix(url, "https://ims.acmefin.example/IMS/retailer") || hasUrlPrefix(url, 
            "https://sit21-168.acmefin.example:4441/IMS/retailer"
        ) || hasUrlPrefix(url, "https://sit.acmefin.example:5050/"))
    }

    private fun hasUrlPrefix(url: String, prefix: String): Boolean {
        if (!url.startsWith(prefix)) return false
        if (prefix.indexOf('/', prefix.indexOf("://") + 3) >= 0 || url.length == prefix.length) return true
        val next = url[prefix.length]
        return next == '/' || next == ':' || next == '?' || next == '#'
    }

    /**
     * Commits at once through the shared editor; a null editor makes this a no-op.
     */
    fun putBoolean(key: String, value: Boolean) {
        editor?.putBoolean(key, value)
            ?.commit()
    }

    /**
     * Listener callbacks always run on the main thread. They run synchronously when already on the
     * main looper, and otherwise are posted to it and run later.
     */
    fun commitOnMainThread(pref: SharedPreferences, key: String) {
        val runnable = Runnable { notifyChange(pref, key) }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run()
        } else {
            Handler(Looper.getMainLooper()).post(runnable)
        }
    }

    /** Tells the listeners registered in cache for key that it changed in sharedPreferences. */
    fun notifyChange(sharedPreferences: SharedPreferences, key: String) {
        // Expects cache to be assigned and each entry to be a Set of change listeners; the
        // non-null assertions throw if cache is null.
        val prefsHelper = PrefsHelper
        val hasListeners = prefsHelper.cache?.containsKey(key)
        if (hasListeners!!) {
            val listeners = prefsHelper.cache!!.get(key)
                    as Set<SharedPreferences.OnSharedPreferenceChangeListener>?
            for (listener in listeners!!) {
                listener.onSharedPreferenceChanged(sharedPreferences, key)
            }
        }
    }

    /**
     * Resolves the preference key from a string resource, then reads an int. prefs must already be
     * opened by initialize, or the non-null assertion throws.
     */
    fun getIntPref(context: Context, prefKeyId: Int, defaultValue: Int): Int {
        val prefKey = context.getString(prefKeyId)
        return prefs!!.getInt(prefKey, defaultValue)
    }
}
