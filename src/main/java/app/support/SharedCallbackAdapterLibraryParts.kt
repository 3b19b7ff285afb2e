package app.support

import android.util.Log
import bluetooth.BluetoothDeviceConnection
import com.zenlevex.bluetooth.core.ConnectionState
import com.zenlevex.bluetooth.core.ConnectEvent
import com.zenlevex.bluetooth.core.ResultCode
import com.zenlevex.bluetooth.key.FTBtKeyErrCode
import com.zenlevex.bluetooth.key.ckey.FTBluetoothKey
import com.zenlevex.bluetooth.key.ckey.FTBtKeyNativeApi
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.net.Uri
import android.os.BaseBundle
import bitmaps.PlatformBitmapFactory
import bytereaders.ByteArrayReader
import bytereaders.ByteReader
import app.cipher.CacheKey
import chartdata.PieData
import charts.ChartRenderer
import charts.PieChartView
import chartutils.ChartUtils
import com.drew.metadata.MetadataException
import com.facebook.fresco.animation.bitmap.preparation.ondemandanimation.FrameResult.FrameType
import com.facebook.imagepipeline.animated.impl.e_2
import com.facebook.imagepipeline.cache.g_2
import com.facebook.imagepipeline.cache.n_2
import com.facebook.imagepipeline.cache.o
import com.facebook.imagepipeline.cache.q_2
import com.facebook.imagepipeline.cache.r_2
import com.facebook.imagepipeline.cache.t_2
import com.facebook.react.bridge.UiThreadUtil
import com.facebook.react.devsupport.interfaces.PackagerStatusCallback
import com.github.mikephil.charting.charts.PieChart
import com.google.android.datatransport.cct.CctBackendFactory
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery
import devsupport.StatusRunnable
import app.filecache.CachedFile
import app.filecache.CntFileParser
import filetree.ResourceCallback
import highlight.ChartTouchListener
import highlight.Highlight
import app.billpay.AppLogger
import metadata.BackendRegistryInit
import okhttp3.WebSocket
import org.json.JSONObject
import packager.CheckedChangeListener
import packager.DevToolsServer
import packagerstatus.PackagerStatus
import predicates.EncodedCacheEntry
import readers.ReadCallback
import references.AnimationReference
import references.CloseableBitmapReference
import references.ReferenceListener
import references.SharedReference
import rendering.BitmapFrameRenderer
import riff.ValueListener
import typefactory.DeserializationContext
import typefactory.TypeAdapterFactory
import typekeys.MapKey
import types.JavaType
import types.Serializer
import wav.AudioMetadataSink
import java.io.File
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Type
import java.nio.ByteBuffer
import java.nio.CharBuffer
import java.nio.channels.ClosedChannelException
import java.nio.charset.CharacterCodingException
import java.nio.charset.Charset
import java.nio.charset.CharsetDecoder
import java.util.Collections
import kotlin.math.pow

// Library parts of SharedCallbackAdapter.kt, moved here unchanged: they call library internals (Fresco caches and animation, metadata-extractor, MPAndroidChart pie highlighter, Jackson, React Native dev support, datatransport) that the libraries on the class path hold.
private object SharedCallbackAdapterLibraryParts {
class SharedCallbackAdapter(@JvmField var primary: Any?, @JvmField var secondary: Any?) : ValueListener, ResourceCallback, e_2, o, t_2, ReferenceListener, EncodedCacheEntry, PackagerStatusCallback, CheckedChangeListener, ReadCallback, ChartTouchListener, OnSuccessListener<Any?> {
    constructor(platformBitmapFactory: PlatformBitmapFactory, bitmapFrameRenderer: BitmapFrameRenderer) : this(platformBitmapFactory as Any?, bitmapFrameRenderer as Any?)

    constructor(pieChart: PieChart) : this(null, null) {
        this.secondary = ArrayList<Any?>()
        this.primary = pieChart
    }

    constructor(charset: Charset) : this(charset.newDecoder(), null as Any?)

    /**
     * primary starts as "" so INFO tags are rejected until setInfoMode sees an INFO list.
     */
    constructor(callback: BackendRegistryInit) : this(null, null) {
        this.primary = ""
        val sink = AudioMetadataSink()
        this.secondary = sink
        callback.addDirectory(sink)
    }

    constructor(animatedDrawable2: AnimationReference?, frameType: FrameType) : this(animatedDrawable2, frameType as Any?)

    constructor(context: Context) : this(context, null as Any?)

    constructor(parser: CntFileParser) : this(ArrayList<Any?>(), parser)

    override fun b(entry: EncodedCacheEntry): Int {
        return (primary as o).b(entry)
    }

    override fun g(value: Any?): Int {
        val entry = value as g_2
        // When the n_2 flag h is set, the entry's own f is returned and t_2 is never consulted.
        return if ((secondary as n_2).h) {
            entry.f
        } else {
            (primary as t_2).g(entry.b.get())
        }
    }

    override fun reportLeak(reference: SharedReference, throwable: Throwable?) {
        (primary as r_2)
        val value = reference.get()
        val objectType = if (value != null) value.javaClass.name else "<value is null>"
        AppLogger.warnFormat(
            "Fresco",
            "Finalized without closing: %x %x (type = %s).\nStack:\n%s",
            System.identityHashCode(this),
            System.identityHashCode(reference),
            objectType,
            if (throwable == null) "" else Log.getStackTraceString(throwable)
        )
    }

    override fun ignoreFile(file: File) {
    }

    override fun collectCntFile(file: File) {
        val header = CntFileParser.getFileInfo(secondary as CntFileParser, file)
        if (header == null || header.type !== ".cnt") {
            return
        }
        (primary as MutableList<Any?>).add(CachedFile(header.resourceId, file))
    }

    override fun onFileVisited(file: File) {
    }

    override fun isWaveFormat(format: String): Boolean {
        return format == "WAVE"
    }

    override fun isSupportedChunk(chunk: String): Boolean {
        // Chunk IDs are four characters, hence the trailing space in "fmt ". fmt and data are
        // always accepted, and chunkTags entries only while primary is "INFO".
        return chunk == "fmt " || ((primary as String == "INFO") && AudioMetadataSink.chunkTags.containsKey(chunk)) || chunk == "data"
    }

    override fun parseChunk(chunk: String, data: ByteArray) {
        try {
            if (chunk == "fmt ") {
                val r: ByteReader = ByteArrayReader(data)
                // WAVE fmt fields are little-endian at fixed offsets: 0 format tag, 2 channels, 4
                // sample rate, 8 byte rate, 12 block align, 14 bits per sample.
                r.setBigEndian(false)
                val audioFormat = r.getInt16(0)
                val channels = r.getInt16(2)
                val sampleRate = r.getInt32(4)
                val bytesPerSecond = r.getInt32(8)
                val bitsPerSample = r.getInt16(12)
                // Format 1 is PCM, and only that branch reads offset 14 into tag 6. Other formats
                // get their name from formatNames, or "Unknown".
                if (audioFormat.toInt() != 1) {
                    if (AudioMetadataSink.formatNames.containsKey(audioFormat.toInt())) {
                        (secondary as AudioMetadataSink).setString(1, AudioMetadataSink.formatNames[audioFormat.toInt()] as String?)
                    } else {
                        (secondary as AudioMetadataSink).setString(1, "Unknown")
                    }
                } else {
                    val bitsPerSampleLong = r.getInt16(14).toLong()
                    (secondary as AudioMetadataSink).setInt(6, bitsPerSampleLong.toInt())
                    (secondary as AudioMetadataSink).setString(1, AudioMetadataSink.formatNames[audioFormat.toInt()] as String?)
                }
                (secondary as AudioMetadataSink).setInt(2, channels.toInt())
                (secondary as AudioMetadataSink).setInt(3, sampleRate.toInt())
                (secondary as AudioMetadataSink).setInt(4, bytesPerSecond.toInt())
                (secondary as AudioMetadataSink).setInt(5, bitsPerSample.toInt())
            } else if (chunk == "data") {
                try {
                    // Tag 4 is written from the fmt chunk, so a duration is only produced when fmt
                    // was parsed before data.
                    if ((secondary as AudioMetadataSink).containsTag(4)) {
                        val duration = (data.size / (secondary as AudioMetadataSink).getBytesPerSecond()).toDouble()
                        val seconds = duration.toInt()
                        val hours = seconds / 60.0.pow(2.0).toInt()
                        val minutes = seconds / 60.0.pow(1.0).toInt() - hours * 60
                        // Seconds left after the whole hours and minutes
                        val secs = Math.round(duration / 60.0.pow(0.0) - minutes * 60 - hours * 3600).toInt()
                        val dur = String.format("%1$02d:%2$02d:%3$02d", hours, minutes, secs)
                        (secondary as AudioMetadataSink).setString(16, dur)
                    }
                } catch (e: MetadataException) {
                    (secondary as AudioMetadataSink).addError("Error calculating duration: bytes per second not found")
                }
            } else if (AudioMetadataSink.chunkTags.containsKey(chunk)) {
                val v = String(data)
                // The last byte is dropped as the terminating NUL of a RIFF INFO string.
                val value = if (data.isEmpty()) v else String(data, 0, data.size - 1)
                val key = AudioMetadataSink.chunkTags[chunk] as Int
                (secondary as AudioMetadataSink).setString(key, value)
            }
        } catch (e: IOException) {
            (secondary as AudioMetadataSink).addError(e.message)
        }
    }

    override fun onCleared() {
    }

    override fun n(entry: SharedCallbackAdapter): Boolean {
        return (primary as o).n(entry)
    }

    /**
     * A miss reports a(key) and a hit reports q(key) to the q_2 in secondary. The lookup result is
     * returned unchanged.
     */
    override fun get(key: Any?): CloseableBitmapReference? {
        val bitmapRef = (primary as o).get(key)
        if (bitmapRef == null) {
            (secondary as q_2).a(key as CacheKey)
        } else {
            (secondary as q_2).q(key as CacheKey)
        }
        return bitmapRef
    }

    override fun a(key: CacheKey?, reference: CloseableBitmapReference?): CloseableBitmapReference? {
        (secondary as q_2).o(key)
        return (primary as o).a(key, reference)
    }

    override fun getHighlight(x: Float, y: Float): Highlight? {
        val distance = (primary as PieChartView).distanceToCenter(x, y)
        // Touches beyond the radius give no highlight, while a point exactly on the radius still
        // counts.
        if (!(distance > (primary as PieChartView).radius)) {
            var angle = (primary as PieChartView).getAngleForPoint(x, y)
            val renderer = primary as ChartRenderer
            if (renderer is PieChart) {
                angle /= renderer.animator.phaseY
            }
            val pieChart = primary as PieChart
            angle -= pieChart.rotationAngle
            val displayMetrics = ChartUtils.metrics
            // Brings the angle into [0, 360): 30 with a rotation of 270 gives -240, then 120.
            while (angle < 0.0f) {
                angle += 360.0f
            }
            angle %= 360.0f

            var index = -1
            // The first boundary in b0 larger than the angle picks the slice. With b0 = [90, 200,
            // 360] and angle 120, index is 1.
            for (i in pieChart.b0.indices) {
                if (pieChart.b0[i] > angle) {
                    index = i
                    break
                }
            }

            if (index < 0) {
                return null
            }

            val dataSet = (pieChart.data as PieData).getDataSet()
            if (index >= dataSet.getEntryCount()) {
                return null
            } else {
                val val1 = dataSet.getEntryForIndex(index).getValue()
                return Highlight(index, val1, x, y, 0, null)
            }
        } else {
            return null
        }
    }

    /**
     * Any list other than INFO resets primary to "", which turns off INFO tags in
     * isSupportedChunk.
     */
    override fun setInfoMode(format: String): Boolean {
        if (format == "INFO") {
            primary = "INFO"
            return true
        } else {
            primary = ""
            return false
        }
    }

    override fun onPackagerStatusFetched(packagerClosed: Boolean) {
        val statusRunnable = primary as PackagerStatus
        UiThreadUtil.runOnUiThread(StatusRunnable(0, this, packagerClosed, statusRunnable))
    }

    override fun onCompleted() {
        (primary as r_2)
    }

    override fun apply(value: Any?): Boolean {
        return (value as CacheKey).containsUri(primary as Uri)
    }

    override fun t(index: Int): CloseableBitmapReference? {
        val originalRef = (primary as MutableList<Any?>)[index] as CloseableBitmapReference?
        return CloseableBitmapReference.cloneOrNull(originalRef)
    }

    fun findSerializerByClass(clazz: Class<*>): Serializer? {
        // All three serializer methods lock this, so their map reads and writes do not overlap.
        synchronized(this) {
            val key = MapKey(clazz, false)
            return (primary as HashMap<Any?, Any?>)[key] as Serializer?
        }
    }

    fun findSerializerByType(key: JavaType): Serializer? {
        synchronized(this) {
            return (primary as HashMap<Any?, Any?>)[MapKey(key)] as Serializer?
        }
    }

    fun registerSerializer(clazz: Class<*>, serializer: Serializer) {
        synchronized(this) {
            val key = MapKey(clazz, true)
            val old = (primary as HashMap<Any?, Any?>).put(key, serializer)
            // The AtomicReference is cleared only when the key was new; replacing an existing
            // serializer leaves it as is.
            if (old == null) {
                (secondary as AtomicReference<Any?>).set(null)
            }
        }
    }

    override fun resolveAdapter(type: Type): JavaType {
        return (primary as TypeAdapterFactory).createType(null, type, secondary as DeserializationContext)
    }

    /**
     * Decode a cnDataChunk and decode the byte array to string.
     * If the byte array is not decoded fully, then the undecoded bytes will be appended to the beginning of the next cnDataChunk
     */
    fun decodeUtf8Chunk(length: Int, chunk: ByteArray): String {
        // Bytes held back last time are prepended, so a character split across chunks decodes
        // whole. Only the first length bytes of chunk are used.
        var size = length
        var bytes = chunk
        val pending = secondary as ByteArray?
        if (pending != null) {
            val joined = ByteArray(pending.size + size)
            System.arraycopy(pending, 0, joined, 0, pending.size)
            System.arraycopy(chunk, 0, joined, pending.size, size)
            size += pending.size
            bytes = joined
        }

        var byteBuffer = ByteBuffer.wrap(bytes, 0, size)
        // There are up to four attempts, trimming 0 to 3 trailing bytes. The decoder signals
        // malformed or cut-off input by throwing.
        var retryCount = 4
        var isDecodeFull = false
        var result: CharBuffer? = null
        var delta = 0

        while (!isDecodeFull && delta < retryCount) {
            try {
                result = (primary as CharsetDecoder).decode(byteBuffer)
                isDecodeFull = true
            } catch (e: CharacterCodingException) {
                delta++
                byteBuffer = ByteBuffer.wrap(bytes, 0, size - delta)
            }
        }
        // Example: a chunk ending with two bytes of a three-byte character fails at delta 0 and 1
        // and decodes at delta 2. Those two bytes are kept for the next call. If every attempt
        // fails, nothing is kept and "" is returned.
        if (isDecodeFull && delta > 0) {
            secondary = ByteArray(delta)
            System.arraycopy(bytes, size - delta, (secondary) as ByteArray, 0, delta)
        } else {
            secondary = null
        }

        return if (isDecodeFull) {
            val stringResult = result!!.array()
            String(stringResult, 0, result.length)
        } else {
            AppLogger.warn("ReactNative", "failed to decode string from byte array")
            ""
        }
    }

    /**
     * Sends {"version":2,"id":primary,"error":error}. Any failure, including a closed socket, is
     * logged and never thrown to the caller.
     */
    fun sendError(error: Any?) {
        try {
            val response = JSONObject()
            response.put("version", 2)
            response.put("id", primary)
            response.put("error", error)

            val connection = (secondary as DevToolsServer).socket
            val message = response.toString()

            // Sends through this path hold the connection's lock. A null webSocket raises
            // ClosedChannelException, which is caught below.
            synchronized(connection) {
                val session: WebSocket = connection.webSocket ?: throw ClosedChannelException()
                session.send(message)
            }
        } catch (e: Exception) {
            val code = DevToolsServer.code
            AppLogger.error("d", "Responding with error failed", e)
        }
    }

    fun getBackendFactory(name: String): CctBackendFactory? {
        // Backends are read from manifest metadata once and cached in secondary. An empty map is
        // cached too, so a failed read is not retried.
        if (secondary as Map<*, *>? == null) {
            val context = primary as Context
            var bundle: BaseBundle? = null
            try {
                val packageManager = context.packageManager
                if (packageManager == null) {
                    Log.w("BackendRegistry", "Context has no PackageManager.")
                    bundle = null
                } else {
                    val serviceInfo: ServiceInfo? = packageManager.getServiceInfo(
                        ComponentName(context, TransportBackendDiscovery::class.java), 128
                    )
                    if (serviceInfo != null) {
                        bundle = serviceInfo.metaData
                    } else {
                        Log.w("BackendRegistry", "TransportBackendDiscovery has no service info.")
                        bundle = null
                    }
                }
            } catch (e: PackageManager.NameNotFoundException) {
                Log.w("BackendRegistry", "Application info not found.")
                bundle = null
            }
            val backends: Map<String, String>
            if (bundle == null) {
                Log.w("BackendRegistry", "Could not retrieve metadata, returning empty list of transport backends.")
                backends = Collections.emptyMap()
            } else {
                val found = HashMap<String, String>()
                for (key in bundle.keySet()) {
                    val value = bundle.get(key)
                    // Each comma-separated name in a backend: value maps to the key text after the
                    // 8-character prefix. Example: "backend:Foo" = " cct, legacy " maps cct and
                    // legacy to Foo.
                    if (value is String && key.startsWith("backend:")) {
                        for (part in value.split(",")) {
                            val trimmed = part.trim { it <= ' ' }
                            if (trimmed.isNotEmpty()) {
                                found[trimmed] = key.substring(8)
                            }
                        }
                    }
                }
                backends = found
            }
            secondary = backends
        }
        // An unknown name returns null. A found class is built through its no-arg constructor, and
        // reflection failures are logged and return null.
        val className = (secondary as Map<*, *>)[name] as String? ?: return null
        try {
            return Class.forName(className).asSubclass(CctBackendFactory::class.java).getDeclaredConstructor()
                .newInstance()
        } catch (e: ClassNotFoundException) {
            Log.w("BackendRegistry", String.format("Class %s is not found.", className), e)
        } catch (e: IllegalAccessException) {
            Log.w("BackendRegistry", String.format("Could not instantiate %s.", className), e)
        } catch (e: InstantiationException) {
            Log.w("BackendRegistry", String.format("Could not instantiate %s.", className), e)
        } catch (e: NoSuchMethodException) {
            Log.w("BackendRegistry", String.format("Could not instantiate %s", className), e)
        } catch (e: InvocationTargetException) {
            Log.w("BackendRegistry", String.format("Could not instantiate %s", className), e)
        }
        return null
    }

    /**
     * Uses the same envelope as sendError but with a result field; failures are logged, never
     * thrown.
     */
    fun sendResult(result: Any?) {
        try {
            val response = JSONObject()
            response.put("version", 2)
            response.put("id", primary)
            response.put("result", result)

            val connection = (secondary as DevToolsServer).socket
            val message = response.toString()

            synchronized(connection) {
                val session: WebSocket = connection.webSocket ?: throw ClosedChannelException()
                session.send(message)
            }
        } catch (e: Exception) {
            val code = DevToolsServer.code
            AppLogger.error("d", "Responding failed", e)
        }
    }

    // The Bluetooth key SDK's bond and connection callbacks (com.zenlevex.bluetooth, its FTBluetoothKey copy left out), moved here too.
    /**
     * Sets the flag before notifying, so a thread waiting on mBondLock sees true when woken.
     * notify must hold that lock's monitor.
     */
    fun notifyBonded() {
        (primary as AtomicBoolean).set(true)
        synchronized((secondary as FTBluetoothKey).mBondLock) {
            ((secondary as FTBluetoothKey).mBondLock as java.lang.Object).notify()
        }
    }

    fun onConnectionStateChanged(device: BluetoothDeviceConnection?, state: ConnectionState?, reason: ConnectEvent?) {
        if (device != null && device.bluetoothDevice != null) {
            when (state) {
                ConnectionState.STATE_CONNECTING -> Log.e("FTBluetoothKey", "STATE_CONNECTING")
                ConnectionState.STATE_CONNECTED -> {
                    // A connect resets the retry budget to 2 and records the device hash in
                    // primary slot 0. It also stores the device in connectedDevMap when that map
                    // exists.
                    Log.e("FTBluetoothKey", "STATE_CONNECTED")
                    (secondary as FTBluetoothKey).reConnectTimes = 2
                    (primary as IntArray)[0] = device.hashCode()
                    if ((secondary as FTBluetoothKey).connectedDevMap != null) {
                        (secondary as FTBluetoothKey).connectedDevMap.put(device.hashCode(), device)
                    }
                    (secondary as FTBluetoothKey).connectResult = FTBtKeyErrCode.FT_BTKey_SUCCESS

                    // Results are written before notify, so the thread waiting on the key reads
                    // them after waking.
                    val mCondition = secondary as FTBluetoothKey
                    synchronized(mCondition) {
                        (mCondition as java.lang.Object).notify()
                    }
                }
                ConnectionState.STATE_DISCONNECTING -> Log.e("FTBluetoothKey", "STATE_DISCONNECTING")
                ConnectionState.STATE_DISCONNECTED -> {
                    Log.e("FTBluetoothKey", "STATE_DISCONNECTED")
                    // Only DISCONNECT and CONNECT_FAIL act; other reasons just log.
                    if (reason == ConnectEvent.DISCONNECT) {
                        (secondary as FTBluetoothKey).reConnectTimes = 2
                        (secondary as FTBluetoothKey).connectedDevMap.remove(device.hashCode())
                        (secondary as FTBluetoothKey).connectResult = FTBtKeyErrCode.FT_BTkey_CONNECTION_BROKEN
                        FTBtKeyNativeApi.native_onConnectionBroken(device.hashCode(), device.getIdentifier(), device.bluetoothDevice.address)

                        val mCondition = secondary as FTBluetoothKey
                        synchronized(mCondition) {
                            (mCondition as java.lang.Object).notify()
                        }
                    } else if (reason == ConnectEvent.CONNECT_FAIL) {
                        // From a budget of 2, up to two reconnects are tried. A zero budget skips
                        // connect, and a refused connect reports failure and resets the budget.
                        if ((secondary as FTBluetoothKey).reConnectTimes > 0 && device.connect(
                                (secondary as FTBluetoothKey).mContext,
                                this
                            ) == ResultCode.FT_SUCCESS
                        ) {
                            (secondary as FTBluetoothKey).reConnectTimes--
                        } else {
                            (secondary as FTBluetoothKey).reConnectTimes = 2
                            (secondary as FTBluetoothKey).connectResult = FTBtKeyErrCode.FT_BTkey_CONNECT_FAILED

                            val mCondition = secondary as FTBluetoothKey
                            synchronized(mCondition) {
                                (mCondition as java.lang.Object).notify()
                            }
                        }
                    }
                }
                else -> {}
            }
        }
    }

}
}
