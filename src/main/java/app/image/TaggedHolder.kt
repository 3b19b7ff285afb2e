package app.image

import android.content.res.AssetManager
import android.graphics.Rect
import android.os.Handler
import android.util.Log

import app.cipher.CacheKey

import app.analytics.CommonUtils2

import com.zalmevex.apblib.response.GenerateOTPResponse
import com.zalmevex.apblib.util.DialogUtil
import com.bumptech.glide.load.engine.h0_2
import com.facebook.fresco.animation.factory.AnimatedFactoryV2Impl
import com.facebook.imagepipeline.animated.impl.e_2
import com.facebook.imagepipeline.cache.l
import com.facebook.imagepipeline.cache.q_2
import com.facebook.react.uimanager.UIManagerModule
import com.facebook.react.uimanager.r0_2
import com.google.android.gms.common.api.internal.n_2
import com.jirui.logger.LogStrategy

import load.FileEncoder
import load.Options

import app.pool.ArrayPool
import app.pool.DrawableUtil

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.lang.reflect.InvocationTargetException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.ArrayDeque
import java.util.Queue

import app.convert.Converter

import app.loader.AssetFetcherFactory
import app.loader.AssetLoader
import app.loader.ConvertingLoader
import app.loader.Loader
import app.loader.LoaderFactory
import app.loader.MultiLoaderFactory

import app.caching.CachingLoader

import app.cache.CacheConfig

import app.media.FormatFilter

import app.function.Action
import app.deferred.Deferrable

import app.async.DeferredResult
import app.deferred.DeferredState

import app.config.ConfigExtension
import app.config.Listener
import app.config.PrimaryOptions
import app.config.SecondaryOptions
import app.config.Settings
import app.config.options.ListenerOptions

import app.config.listener.CompositeListener

import app.wrapper.ObjectWrapper

import app.animated.AnimatedImageResult

import app.reference.CloseableBitmapReference

import app.image2.LockedCounter

import app.io.ByteArrayReader
import app.io.ByteReader

import app.metadata.MetadataDirectory
import app.metadata.webp.WebpDirectory
import app.metadata.reader.MetadataReader
import app.metadata.exif.ExifReader

import app.backend.BackendRegistryInit

import app.riff.ValueListener

import app.network6.CombinedResponseListener

import app.network8.SingleEmitterListener
import app.network8.SingleSourceFactory
import app.api.request4.BankListRequest
import app.net.callback.SingleResponseListener

class TaggedHolder: LogStrategy, Action, Deferrable, LoaderFactory, AssetFetcherFactory, FileEncoder, ValueListener,
    com.facebook.imagepipeline.animated.impl.b_2, e_2, q_2, FormatFilter, r0_2, ConfigExtension, n_2
{
    @JvmField
    val kind: Int

    @JvmField
    var value: Any? = null

    constructor(kind: Int)
    {
        this.kind = kind
        // Kinds 18 and 27 start with no value. Kind 13 gets a Converter that refers back to this
        // holder. Every unlisted kind gets an empty queue, which obtain and release rely on.
        value = when(kind) {
            13 -> Converter(this, 12)
            15 -> android.support.v4.media.session.j(null as CacheConfig?)
            18 -> null
            27 -> null
            else -> ArrayDeque<Any?>()
        }
    }
    constructor(wrapper: ObjectWrapper?)
    {
        kind = 29
        com.bumptech.glide.d_2.p(wrapper)
        value = wrapper
    }
    constructor(source: Source)
    {
        kind = 0
        value = source
    }
    constructor(response: GenerateOTPResponse)
    {
        kind = 5
        value = response
    }

    constructor(bytes: ByteArray, length: Int)
    {
        kind = 16
        // The limit bounds readShortAt to the first length bytes, even if the array is longer.
        value = ByteBuffer.wrap(bytes).order(ByteOrder.BIG_ENDIAN).limit(length) as ByteBuffer
    }

    // Copies the stream to the file through a 64 KiB buffer from the pool. The buffer goes back to
    // the pool in finally on every path. The input stream is left open for the caller. Any
    // IOException returns false.
    override fun encode(data: Any?, file: File, options: Options): Boolean
    {
        var inputStream: InputStream = data as InputStream
        val pool: ArrayPool = value as ArrayPool
        val buffer: ByteArray = pool.get(65536, ByteArray::class.java) as ByteArray
        var os: OutputStream? = null
        try{
            os = FileOutputStream(file)
            var n: Int
            while (inputStream.read(buffer).also { n = it } != -1)
            {
                os.write(buffer, 0, n)
            }
            // Closing here lets a failed flush surface as an IOException and return false. The
            // second close in finally then only matters on the error path.
            os.close()
            return true
        }catch (e: IOException){
            if (Log.isLoggable("StreamEncoder", 3)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e)
            }
            return false
        } finally
        {
            if (os != null){
                try {
                    os.close()
                } catch (e: IOException) {
                    // Do nothing.
                }
            }
            pool.put(buffer)
        }
    }
    constructor(value: Any?, kind: Int)
    {
        this.kind = kind
        this.value = value
    }
    override fun a(key: CacheKey)
    {
        value as l
    }
    override fun o(key: CacheKey)
    {
        value as l
    }
    override fun q(key: CacheKey)
    {
        value as l
    }
    override fun notifyListener(listener: Any?) {
        CommonUtils2.throwCast(listener)
        throw NullPointerException()
    }
    override fun onNotifyListenerFailed() {}
    override fun run() {
        when (kind) {
            3 -> DialogUtil.dismissDialog()
            else -> DialogUtil.dismissDialog()
        }
    }
    override fun b(eventName: String): String {
        return (value as UIManagerModule).resolveCustomDirectEventName(eventName)
    }
    // The priority travels as the message's what field and the text as its obj.
    override fun log(priority: Int, tag: String, message: String) {
        (value as Handler).run {
            sendMessage(obtainMessage(priority, message))
        }
    }
    override fun reset() {}
    // A null list in other leaves this unchanged. A null list here is created sized to other's
    // list before the entries are appended.
    fun mergeFrom(other: TaggedHolder) {
        if ((other.value as List<*>?) == null) {
            return
        }
        if ((value as List<*>?) == null) {
            value = ArrayList<com.caverock.androidsvg.c_2>((other.value as List<*>).size)
        }
        for (entry in other.value as List<com.caverock.androidsvg.c_2>) {
            (value as MutableList<com.caverock.androidsvg.c_2>).add(entry)
        }
    }
    // The new listener is placed first inside CompositeListener, ahead of any existing one. With
    // no existing listener it is used alone. Primary and secondary options are updated the same
    // way.
    fun addListener(listener: Listener) {
        val settings = value as Settings
        val primary: PrimaryOptions = settings.primary
        val primaryOptions: ListenerOptions = primary.listenerOptions
        val primaryCurrent: Listener? = primaryOptions.listener
        settings.primary = primary.withListenerOptions(
            primaryOptions.withListener(if (primaryCurrent == null) listener else CompositeListener(listener, primaryCurrent))
        ) as PrimaryOptions
        val sameSettings = value as Settings
        val secondary: SecondaryOptions = sameSettings.secondary
        val secondaryOptions: ListenerOptions = secondary.listenerOptions
        val secondaryCurrent: Listener? = secondaryOptions.listener
        sameSettings.secondary = secondary.withListenerOptions(
            secondaryOptions.withListener(if (secondaryCurrent != null) CompositeListener(listener, secondaryCurrent) else listener)
        ) as SecondaryOptions
    }
    // Polls under the queue's lock. An empty pool yields a new counter rather than null.
    fun obtain(): LockedCounter {
        val counter = synchronized(value as Queue<*>) {
            (value as Queue<*>).poll() as LockedCounter?
        }
        return counter ?: LockedCounter()
    }
    // The pool is capped at 10 entries. Counters released while it is full are dropped and left to
    // the garbage collector.
    fun release(counter: LockedCounter) {
        synchronized(value as Queue<*>) {
            if ((value as Queue<*>).size < 10) {
                (value as Queue<LockedCounter>).offer(counter)
            }
        }
    }
    // The kind decides which loader is built, so value must hold the type that branch casts to.
    override fun createFactory(factory: MultiLoaderFactory): Loader {
        return when(kind)
        {
            12 -> AssetLoader(value as AssetManager, this)
            13 -> ConvertingLoader(value as Converter, 1)
            else -> CachingLoader(value as android.support.v4.media.session.j)
        }
    }
    override fun isAnimatable(name: String): Boolean {
        return false
    }
    override fun parseChunk(fourCc: String, payload: ByteArray) {
        val directory: MetadataDirectory = WebpDirectory()
        if (fourCc == "EXIF") {
            ExifReader.extract(ByteArrayReader(payload), value as BackendRegistryInit, 0, null)
        } else if (fourCc == "ICCP") {
            MetadataReader(1).extract(value as BackendRegistryInit, ByteArrayReader(payload))
        } else if (fourCc == "XMP ") {
            MetadataReader.extractXmp(payload, payload.size, value as BackendRegistryInit)
        } else if (fourCc == "VP8X" && payload.size == 10) {
            val reader = ByteArrayReader(payload)
            reader.setBigEndian(false)
            try {
                reader.checkRange(0, 1)
                val flag1 = (reader.byteAt(0).toInt() shr 1 and 1) == 1
                reader.checkRange(0, 1)
                val flag4 = (reader.byteAt(0).toInt() shr 4 and 1) == 1
                val fieldAt4 = reader.int24At(4)
                val fieldAt7 = reader.int24At(7)
                directory.setInt(2, fieldAt4 + 1)
                directory.setInt(1, fieldAt7 + 1)
                directory.setBoolean(3, flag4)
                directory.setBoolean(4, flag1)
                (value as BackendRegistryInit).addDirectory(directory)
            } catch (e: IOException) {
                e.printStackTrace(System.err)
            }
        } else if (fourCc == "VP8L" && payload.size > 4) {
            val reader = ByteArrayReader(payload)
            reader.setBigEndian(false)
            try {
                reader.checkRange(0, 1)
                if ((reader.byteAt(0) != 47.toByte())) {
                    return
                }
                val byte1 = reader.uInt8At(1).toInt()
                val byte2 = reader.uInt8At(2).toInt()
                // The low 14 bits come from byte 1 plus the low 6 bits of byte 2, stored minus
                // one. For example, byte1 = 0xFF and byte2 = 0x3F give 16383, stored as 16384.
                val tag2Value = byte2 and 0x3F shl 8 or byte1
                val byte3 = reader.uInt8At(3).toInt()
                val byte4 = reader.uInt8At(4).toInt()
                // The next 14 bits come from the top 2 bits of byte 2, all of byte 3 and the low 4
                // bits of byte 4. For example, 0xC0, 0xFF, 0x0F give 16383, stored as 16384.
                val tag1Value = (byte4 and 0xf shl 10) or (byte3 shl 2) or ((byte2 and 0xc0) shr 6)
                directory.setInt(2, tag2Value + 1)
                directory.setInt(1, tag1Value + 1)
                (value as BackendRegistryInit).addDirectory(directory)
            } catch (e: IOException) {
                e.printStackTrace(System.err)
            }
        } else if (fourCc == "VP8 " && payload.size > 9) {
            val reader: ByteReader = ByteArrayReader(payload)
            reader.setBigEndian(false)
            try {
                val startCode0: Int = reader.uInt8At(3).toInt()
                val startCode1: Int = reader.uInt8At(4).toInt()
                val startCode2: Int = reader.uInt8At(5).toInt()
                if ((startCode0 != 157 || startCode1 != 1 || startCode2 != 42)) {
                    return
                }

                // These are 16-bit little-endian reads at offsets 6 and 8, stored as read with no
                // +1.
                val tag2Value: Int = reader.uInt16At(6)
                val tag1Value: Int = reader.uInt16At(8)
                directory.setInt(2, tag2Value)
                directory.setInt(1, tag1Value)
                (value as BackendRegistryInit).addDirectory(directory)
            } catch (e: IOException) {
                directory.addError(e.message)
            }
        }
    }
    override fun isWebpTag(identifier: String): Boolean {
        return identifier == "WEBP"
    }
    // Chunk ids are always four characters, so "VP8 " and "XMP " keep their trailing space.
    override fun isKnownChunk(fourCc: String): Boolean {
        return fourCc == "VP8X" || fourCc == "VP8L" || fourCc == "VP8 " || fourCc == "EXIF" || fourCc == "ICCP" || fourCc == "XMP "
    }
    override fun subscribe(emitter: io.reactivex.internal.operators.single.a_2)
    {
        val listener: CombinedResponseListener
        when ((value as SingleSourceFactory).kind) {
            // Kind 0 of the factory selects the emitter listener. Every other kind selects the
            // response listener.
            0 ->{listener = SingleEmitterListener(emitter,0)} else -> {
                listener = SingleResponseListener(emitter,1)
            }
        }
        BankListRequest(listener).execute()
    }
    override fun toString(): String {
        // Kind 18 prints one entry per line, each followed by a newline. A null list prints as an
        // empty string.
        if (kind == 18) {
            val builder = StringBuilder()
            if (value as List<*>? != null) {
                val iterator = (value as List<*>).iterator()
                while (iterator.hasNext()) {
                    val entry = iterator.next()
                    builder.append(entry.toString())
                    builder.append('\n')
                }
            }
            return builder.toString()
        } else {
            return super.toString()
        }
    }
    fun readShortAt(index: Int): Short {
        // Reads a big-endian short at an absolute index, or returns -1 when fewer than two bytes
        // remain past it. For example, with limit 4, index 3 leaves 1 byte and gives -1.
        return if (((value as ByteBuffer).remaining() - index < 2))
            -1
        else (value as ByteBuffer).getShort(index)
    }

    override fun createAssetFetcher(manager: AssetManager, path: String): com.bumptech.glide.load.data.k_2 {
        return com.bumptech.glide.load.data.k_2( 1,manager,path)
    }

    fun finalize() {
        when(kind){
            1->{
                if (value as DeferredResult? != null){
                    // the shared state is only read, its value is not used
                    val state: DeferredState? = DeferredResult.sharedState
                }
            }else -> {
            }
        }
    }
    override fun t(index: Int): CloseableBitmapReference? {
        return null
    }
    // The shared DrawableUtil is created on first use and reused by later calls.
    override fun g(result: AnimatedImageResult, rect: Rect): com.facebook.imagepipeline.animated.impl.a_2 {
        if ((value as AnimatedFactoryV2Impl).g == null) {
            (value as AnimatedFactoryV2Impl).g = DrawableUtil(16)
        }
        return com.facebook.imagepipeline.animated.impl.a_2(( (value as AnimatedFactoryV2Impl)).g , result, rect, (value as AnimatedFactoryV2Impl).d)
    }
    companion object
    {
        @JvmField
        var instance: TaggedHolder? = null

        // Creates the instance, and h0_2.e if needed, on the first call and returns the same one
        // afterwards.
        @JvmStatic
        fun getInstance(): TaggedHolder {
            if (instance == null) {
                if (h0_2.e == null) {
                    h0_2.e = h0_2()
                }
                instance = TaggedHolder(h0_2.e, 25)
            }
            return instance!!
        }

        @JvmStatic
        fun throwModuleError(
            expectedClass: Class<*>,
            e: ReflectiveOperationException
        ): Nothing {
            throw RuntimeException(
                "Unable to instantiate GlideModule implementation for $expectedClass",
                e
            )
        }

        @JvmStatic
        fun instantiateModule(className: String) {
            val clazz: Class<*> = try {
                Class.forName(className)
            } catch (e: ClassNotFoundException) {
                throw IllegalArgumentException("Unable to find GlideModule implementation", e)
            }
            var module: Any? = null
            try {
                module = clazz.getDeclaredConstructor().newInstance()
            } catch (e: InstantiationException) {
                throwModuleError(clazz, e)
            } catch (e: IllegalAccessException) {
                throwModuleError(clazz, e)
            } catch (e: NoSuchMethodException) {
                throwModuleError(clazz, e)
            } catch (e: InvocationTargetException) {
                throwModuleError(clazz, e)
            }
            throw RuntimeException("Expected instanceof GlideModule, but found: $module")
        }
    }
}
