package app.dto2

import app.camera2.OrientedSize
import app.function.Mapper
import app.imaging.TypedHolder
import app.rn.modules.DateFormatter
import app.rn.modules.MissingFormatException
import callbacks.CallbackDispatcher
import channels.InboundChannel
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.google.android.gms.internal.mlkit_common.zzqk
import com.google.android.gms.internal.mlkit_translate.zzks
import com.google.android.gms.internal.mlkit_translate.zzle
import com.google.android.gms.internal.mlkit_translate.zzne
import com.google.android.gms.internal.mlkit_translate.zznv
import com.google.android.gms.internal.mlkit_translate.zznx
import com.google.android.gms.internal.mlkit_translate.zzqt
import com.google.android.gms.tasks.Task
import com.google.mlkit.common.sdkinternal.MlKitContext
import com.google.mlkit.nl.translate.internal.TranslateJni
import com.henninghall.date_picker.Formats.Format
import com.itextpdf.io.font.woff2.FontCompressionException
import com.itextpdf.xmp.XMPError
import com.itextpdf.xmp.XMPException
import continuations.CancellableTaskContinuation
import dateparsing.DateScanner
import errors.FatalErrors
import executors.SameThreadExecutor
import flows.FailedSink
import flows.ValueSink
import fontio.ByteCursor
import imagebuffers.BufferImageFactory
import io.reactivex.internal.disposables.EmptyDisposable
import io.reactivex.internal.functions.ObjectHelper
import listeners.TaskCompletionListener
import optionalops.OptionalToStreamObserver
import reactive.CompletionObserver
import reactive.CompletionSource
import reactive.CompletionTask
import reactive.OptionalSource
import reactive.OptionalTask
import reactive.SingleValueSource
import reactive.SingleValueTask
import reactive.StreamObserver
import reactive.StreamSource
import translatelogging.TranslationLogger
import translation.TranslationOptions
import translator.TranslatorClient
import translator.TranslatorFactory
import xmpdate.XmpDateTime
import java.nio.ByteBuffer
import java.util.SimpleTimeZone
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

object AppUtils2 {

    @JvmField
    val GIF_SIGNATURE = byteArrayOf('G'.code.toByte(), 'I'.code.toByte(), 'F'.code.toByte())

    @JvmField
    val JPEG_SIGNATURE =
        byteArrayOf(-1, -40)

    @JvmField
    val JPEG2000_BOX_SIGNATURE =
        byteArrayOf('\u0000'.code.toByte(), '\u0000'.code.toByte(), '\u0000'.code.toByte(), '\u000c'.code.toByte())

    @JvmField
    val JPEG2000_CODESTREAM_MARKER =
        byteArrayOf('\u00ff'.code.toByte(), 'O'.code.toByte(), '\u00ff'.code.toByte(), 'Q'.code.toByte())

    @JvmField
    val PNG_SIGNATURE =
        byteArrayOf('\u0089'.code.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte())

    @JvmField
    val ALT_IMAGE_MARKER =
        byteArrayOf('\u00d7'.code.toByte(), '\u00cd'.code.toByte())

    @JvmField
    val BMP_SIGNATURE =
        byteArrayOf('B'.code.toByte(), 'M'.code.toByte())

    @JvmField
    val TIFF_BIG_ENDIAN_SIGNATURE = byteArrayOf(
        'M'.code.toByte(), 'M'.code.toByte(), '\u0000'.code.toByte(), '*'.code.toByte()
    )

    @JvmField
    val TIFF_LITTLE_ENDIAN_SIGNATURE = byteArrayOf(
        'I'.code.toByte(), 'I'.code.toByte(), '*'.code.toByte(), '\u0000'.code.toByte()
    )

    @JvmField
    val JPEG2000_JP2_SIGNATURE = byteArrayOf(
        '\u0097'.code.toByte(), 'J'.code.toByte(), 'B'.code.toByte(), '2'.code.toByte(),
        '\r'.code.toByte(), '\n'.code.toByte(), '\u001a'.code.toByte(), '\n'.code.toByte()
    )

    /**
     * Decodes a WOFF2 UIntBase128 value: seven payload bits per byte, most significant group
     * first, and a set high bit means another byte follows. For example, bytes 0x81 0x00 give (1
     * shl 7) or 0 = 128.
     */
    @JvmStatic
    @Throws(FontCompressionException::class)
    fun readBase128(reader: ByteCursor): Int {
        var result = 0
        for (i in 0..4) {
            val read = reader.readByte()
            // Leading zeroes are invalid.
            if (i == 0 && (read.toInt() and 0xFF) == 0x80) {
                throw FontCompressionException("Reading woff2 base 128 number exception")
            }
            // If any of the top seven bits are set then we're about to overflow.
            if ((result and 0xFE000000.toInt()) != 0) {
                throw FontCompressionException("Reading woff2 base 128 number exception")
            }
            result = result shl 7 or (read.toInt() and 0x7F)
            if ((read.toInt() and 0x80) == 0) {
                return result
            }
        }
        // More than five bytes.
        throw FontCompressionException("Reading woff2 base 128 number exception")
    }

    /**
     * Decodes a WOFF2 255UInt16 value from one to three bytes. Code 253 is followed by a big
     * 16-bit word. Code 255 adds 253 to the next byte, so 255 then 10 gives 263. Code 254 adds
     * 506, so 254 then 10 gives 516. Any other first byte is the value itself.
     */
    @JvmStatic
    fun read255UShort(reader: ByteCursor): Int {
        val result: Int
        var code: Int = reader.readByte().toInt() and 0xFF
        if (code == 253) {
            result = reader.readShort().toInt() and 0xFFFF
        } else if (code == 255) {
            code = reader.readByte().toInt() and 0xFF
            result = code + 253
        } else if (code == 254) {
            code = reader.readByte().toInt() and 0xFF
            result = code + 253 * 2
        } else {
            result = code
        }
        return result
    }

    /**
     * Compares only the first signature.size bytes of the input. The caller must pass at least
     * that many bytes.
     */
    @JvmStatic
    fun matchesSignature(bytes: ByteArray, signature: ByteArray): Boolean {
        for (i in signature.indices) {
            if (bytes[i] != signature[i]) {
                return false
            }
        }
        return true
    }


    /**
     * Parses a date of the form [-]YYYY[-MM[-DD[Thh[:mm[:ss[.fraction]]][Z|+hh[:mm]|-hh[:mm]]]]].
     * Each part is optional once the parts before it are present. A null or empty string, or a
     * wrong separator, throws XMPException with BADVALUE.
     */
    @JvmStatic
    @Throws(XMPException::class)
    fun parseXmpDate(xmpDate: String?): XmpDateTime {
        if ((xmpDate == null) || (xmpDate.isEmpty())) {
            throw XMPException("Empty convert-string", XMPError.BADVALUE)
        }

        val result = XmpDateTime()

        if (xmpDate.isNotEmpty()) {
            val dateBuffer = DateScanner(xmpDate, 5)

            // Negative years.
            val negativeYear = dateBuffer.charAt(0) == '-'
            if (negativeYear) {
                dateBuffer.advance()
            }

            // Extract the year.
            val parsedYear = dateBuffer.parseBounded(9999, "Invalid year in date string")
            if (dateBuffer.hasMore() && dateBuffer.current() != '-') {
                throw XMPException("Invalid date string, after year", XMPError.BADVALUE)
            } else {
                // The stored year is clamped to 0..9999 and loses the sign.
                result.year =
                    Math.min(Math.abs(if (negativeYear) -parsedYear else parsedYear), 9999)
                result.hasDate = true
            }

            // Extract the month if present.
            if (dateBuffer.hasMore()) {
                dateBuffer.advance()

                val parsedMonth = dateBuffer.parseBounded(12, "Invalid month in date string")
                if (dateBuffer.hasMore() && dateBuffer.current() != '-') {
                    throw XMPException("Invalid date string, after month", XMPError.BADVALUE)
                } else {
                    // Month and day are clamped into their calendar ranges, so 0 is stored as 1.
                    if (parsedMonth < 1) {
                        result.month = 1
                    } else if (parsedMonth > 12) {
                        result.month = 12
                    } else {
                        result.month = parsedMonth
                    }
                    result.hasDate = true
                }
            }

            // Extract the day if present.
            if (dateBuffer.hasMore()) {
                dateBuffer.advance()

                val parsedDay = dateBuffer.parseBounded(31, "Invalid day in date string")
                if (dateBuffer.hasMore() && dateBuffer.current() != 'T') {
                    throw XMPException("Invalid date string, after day", XMPError.BADVALUE)
                } else {
                    if (parsedDay < 1) {
                        result.day = 1
                    } else if (parsedDay > 31) {
                        result.day = 31
                    } else {
                        result.day = parsedDay
                    }
                    result.hasDate = true
                }
            }

            // Extract the 'T' and hour if present.
            if (dateBuffer.hasMore()) {
                // Whatever character follows the day is skipped without a check, because the day
                // step already required it to be 'T'.
                dateBuffer.advance() // Skip the 'T'.

                val parsedHour = dateBuffer.parseBounded(23, "Invalid hour in date string")
                result.hour = Math.min(Math.abs(parsedHour), 23)
                result.hasTime = true
            }

            // Extract the minute if present.
            if (dateBuffer.hasMore()) {
                // Without ':' after the hour, no minutes or seconds are read, and only a time zone
                // may follow.
                if (dateBuffer.current() == ':') {
                    dateBuffer.advance()

                    val parsedMinute = dateBuffer.parseBounded(59, "Invalid minute in date string")
                    if (
                        dateBuffer.hasMore()
                        && dateBuffer.current() != ':'
                        && dateBuffer.current() != 'Z'
                        && dateBuffer.current() != '+'
                        && dateBuffer.current() != '-'
                    ) {
                        throw XMPException("Invalid date string, after minute", XMPError.BADVALUE)
                    } else {
                        result.minute = Math.min(Math.abs(parsedMinute), 59)
                        result.hasTime = true
                    }
                }

                // Extract the second if present.
                if (dateBuffer.hasMore()) {
                    if (dateBuffer.hasMore() && dateBuffer.current() == ':') {
                        dateBuffer.advance()

                        val parsedSecond = dateBuffer.parseBounded(59, "Invalid whole seconds in date string")
                        if (
                            dateBuffer.hasMore()
                            && dateBuffer.current() != '.'
                            && dateBuffer.current() != 'Z'
                            && dateBuffer.current() != '+'
                            && dateBuffer.current() != '-'
                        ) {
                            throw XMPException("Invalid date string, after whole seconds", XMPError.BADVALUE)
                        } else {
                            result.second = Math.min(Math.abs(parsedSecond), 59)
                            result.hasTime = true

                            // Extract the second's fraction if present.
                            if (dateBuffer.current() == '.') {
                                dateBuffer.advance()

                                val startOfFraction = dateBuffer.position()
                                var fractionVal = dateBuffer
                                    .parseBounded(
                                        999999999,
                                        "Invalid fractional seconds in date string"
                                    )
                                if (
                                    dateBuffer.hasMore()
                                    && dateBuffer.current() != 'Z'
                                    && dateBuffer.current() != '+'
                                    && dateBuffer.current() != '-'
                                ) {
                                    throw XMPException(
                                        "Invalid date string, after fractional second",
                                        XMPError.BADVALUE
                                    )
                                } else {
                                    // Make sure our nanosecond field is properly "normalized."
                                    // An input of 0.314 should eventually map to 314000000
                                    // nanoseconds.
                                    var numDigits = dateBuffer.position() - startOfFraction
                                    // Scales the fraction to exactly nine digits. ".5" gives
                                    // 500000000, and a 12-digit fraction loses its last three
                                    // digits.
                                    while (numDigits > 9) {
                                        fractionVal /= 10
                                        numDigits--
                                    }
                                    while (numDigits < 9) {
                                        fractionVal *= 10
                                        numDigits++
                                    }
                                    result.nanos = fractionVal
                                    result.hasTime = true
                                }
                            }
                        }
                    } else if (
                        dateBuffer.current() != 'Z'
                        && dateBuffer.current() != '+'
                        && dateBuffer.current() != '-'
                    ) {
                        throw XMPException("Invalid date string, after time", XMPError.BADVALUE)
                    }

                    // Extract the time zone if present.
                    if (dateBuffer.hasMore()) {
                        val timezoneSign: Int
                        val timeZoneHour: Int
                        var timeZoneMinute = 0

                        if (dateBuffer.current() == 'Z') {
                            dateBuffer.advance()
                            timezoneSign = 0
                            timeZoneHour = 0
                        } else if (dateBuffer.hasMore()) {
                            if (dateBuffer.current() == '+') {
                                timezoneSign = 1
                            } else if (dateBuffer.current() == '-') {
                                timezoneSign = -1
                            } else {
                                throw XMPException(
                                    "Time zone must begin with 'Z', '+', or '-'",
                                    XMPError.BADVALUE
                                )
                            }

                            // Extract the time zone hour.
                            dateBuffer.advance()
                            timeZoneHour = dateBuffer
                                .parseBounded(23, "Invalid time zone hour in date string")
                            if (dateBuffer.hasMore()) {
                                if (dateBuffer.current() != ':') {
                                    throw XMPException(
                                        "Invalid date string, after time zone hour",
                                        XMPError.BADVALUE
                                    )
                                } else {
                                    // Extract the time zone minute.
                                    dateBuffer.advance()
                                    timeZoneMinute = dateBuffer
                                        .parseBounded(59, "Invalid time zone minute in date string")
                                }
                            }
                        } else {
                            timezoneSign = 0
                            timeZoneHour = 0
                        }

                        // For example, "+05:30" gives 1 * (5 * 3600000 + 30 * 60000) = 19800000
                        // ms, and 'Z' gives an offset of 0.
                        val offsetInMillis =
                            timezoneSign * (timeZoneHour * 3600 * 1000 + timeZoneMinute * 60 * 1000)
                        // The zone is built from the offset alone, with an empty ID, so no
                        // daylight-saving rules apply.
                        result.timeZone = SimpleTimeZone(offsetInMillis, "")
                        result.hasTime = true
                        result.hasTimeZone = true
                    }

                    // Anything left over is an error.
                    if (dateBuffer.hasMore()) {
                        throw XMPException("Invalid date string, extra chars at end", XMPError.BADVALUE)
                    }
                }
            }
        }

        return result
    }


    /**
     * Wraps the caller's array without copying it, and passes the same orientation, width and
     * height to both the image and its OrientedSize.
     */
    @JvmStatic
    fun buildImageInput(orientation: Int, buffer: ByteArray, width: Int, height: Int): TypedHolder {
        val byteBuffer: ByteBuffer = ByteBuffer.wrap(buffer)
        val imageSize = OrientedSize(orientation, width, height, -1)
        val image = BufferImageFactory.create(
            byteBuffer, orientation, width,
            height
        )
        return TypedHolder(23, image, imageSize)
    }

    @JvmStatic
    fun createDatabaseErrorMap(): WritableMap {
        return createErrorMap("Database Error")
    }

    @JvmStatic
    fun createErrorMap(message: String): WritableMap {
        val errorMap = Arguments.createMap()
        errorMap.putString("message", message)
        return errorMap
    }

    /**
     * Retrieves a locale specific format from the DateFormatter, falling back to the
     * base locale and then to the default format.
     */
    @JvmStatic
    fun getLocalizedString(localeString: String, format: Format): String? {
        var result: String?
        try {
            result = DateFormatter.formatDate(localeString, format)
        } catch (e: MissingFormatException) {
            // see if there is a known base format
            try {
                val baseFormat = localeString.substring(0, localeString.indexOf("_"))
                result = DateFormatter.formatDate(baseFormat, format)
            } catch (ex: MissingFormatException) {
                result = DateFormatter.DEFAULT_FORMATS[format]

            } catch (ex: IndexOutOfBoundsException) {
                result = DateFormatter.DEFAULT_FORMATS[format]
            }

        }

        return result
    }


    /**
     * Builds a translator from the shared TranslatorFactory. It is guarded so that closing it runs
     * closeAction, its creation is logged, and usage is counted.
     */
    @JvmStatic
    fun createTranslator(
        translateOptions: TranslationOptions
    ): TranslatorClient {
        val translatorFactory =
            MlKitContext.getInstance().get(TranslatorFactory::class.java) as TranslatorFactory
        val optionsBuilder = zznv()
        optionsBuilder.zza(translateOptions.sourceLanguage)
        optionsBuilder.zzb(translateOptions.targetLanguage)
        val loggingOptions = optionsBuilder.zzc()
        val loggingConfig = translatorFactory.loggingConfig
        val translationLogger =
            TranslationLogger(loggingConfig.logger, loggingConfig.loggerContext, loggingOptions)
        val translateJni =
            translatorFactory.jniInstances.get(translateOptions) as TranslateJni
        val executorSelector = translatorFactory.executorSelector
        // An executor given in the options takes precedence. Otherwise the factory's selector
        // supplies one.
        var executor: Executor? = translateOptions.executor
        if (executor == null) {
            executor = executorSelector.a.get() as Executor
        }
        val translatorImpl =
            TranslatorClient(
                translateJni,
                translationLogger,
                executor,
                translatorFactory.support
            )
        val closeAction = CallbackDispatcher(translatorImpl, 16)
        val closeGuardFactory = translatorFactory.closeGuardFactory
        val commonLogger = zzqk.zzb("common")
        // The close guard must be attached before the counter below is raised, so that every
        // translator that counts against the JNI instance can also be closed.
        translatorImpl.closeGuard = com.google.mlkit.common.sdkinternal.c_2(
            translatorImpl,
            closeGuardFactory.a,
            closeAction,
            commonLogger
        )
        ((translatorImpl.jniReference.get() as TranslateJni).b as AtomicInteger).incrementAndGet()
        val logger = translatorImpl.logger
        val createEvent = zzks().zzd()
        val eventBuilder = zzne()
        eventBuilder.zze(logger.options as zznx)
        eventBuilder.zzb(createEvent)
        logger.logEvent(eventBuilder, zzle.ON_DEVICE_TRANSLATOR_CREATE)
        translatorFactory.usageTracker.counter.zza(zzqt.zza)
        return translatorImpl
    }

    /**
     * Returns the task's result, suspending until the task completes when it is still running.
     */
    @JvmStatic
    suspend fun awaitTask(task: Task<*>): Any? {
        if (task.isComplete) {
            val exception = task.exception
            if (exception != null) {
                throw exception
            }
            if (task.isCanceled) {
                throw CancellationException("Task $task was cancelled normally.")
            }
            return task.result
        }
        return suspendCoroutineUninterceptedOrReturn { uCont ->
            val continuation = CancellableTaskContinuation(1, uCont.intercepted())
            continuation.initCancellability()
            task.addOnCompleteListener(SameThreadExecutor, TaskCompletionListener(continuation, 1))
            // Returns either the result or the suspension marker, as
            // suspendCoroutineUninterceptedOrReturn requires.
            continuation.takeResult()
        }
    }

    /**
     * Emits every element received from the channel, optionally cancelling the channel afterwards.
     */
    @JvmStatic
    suspend fun emitAllFromChannel(collector: ValueSink<Any?>, channel: InboundChannel<*>, consume: Boolean) {
        // A FailedSink throws before the channel is read, so in that case the channel is not
        // cancelled even when consume is true.
        if (collector is FailedSink) {
            throw collector.cause
        }
        var cause: Throwable? = null
        try {
            val iterator = channel.iterator()
            while (iterator.hasNext()) {
                collector.emit(iterator.next())
            }
        } catch (e: Throwable) {
            // The failure is recorded so the channel is cancelled with it. On normal completion
            // the cause stays null.
            cause = e
            throw e
        } finally {
            if (consume) {
                ChannelUtils.cancelConsumed(channel, cause)
            }
        }
    }

    /**
     * If the source is a scalar callable, maps its value and subscribes the observer directly.
     */
    @JvmStatic
    fun tryScalarMapCompletable(
        source: StreamSource<*>,
        mapper: Mapper<Any, *>,
        observer: CompletionObserver
    ): Boolean {
        if (source is Callable<*>) {
            val completableSource: CompletionSource? = try {
                val value = source.call()
                // A null scalar completes the observer without calling the mapper.
                if (value != null) {
                    val mapped = mapper.apply(value)
                    ObjectHelper.requireNonNull(mapped, "The mapper returned a null CompletableSource")
                    mapped as CompletionSource
                } else {
                    null
                }
            } catch (e: Throwable) {
                // Fatal errors are rethrown. Any other failure from call, the mapper or the null
                // check goes to the observer.
                FatalErrors.throwIfFatal(e)
                EmptyDisposable.error(e, observer)
                return true
            }
            if (completableSource == null) {
                EmptyDisposable.complete(observer)
            } else {
                (completableSource as CompletionTask).subscribe(observer)
            }
            return true
        }
        return false
    }

    /**
     * Same contract as tryScalarMapCompletable: true means the observer has already been handled,
     * and false means the caller must subscribe normally. A mapped source is subscribed through an
     * OptionalToStreamObserver adapter.
     */
    @JvmStatic
    fun tryScalarMapMaybe(
        source: StreamSource<*>,
        mapper: Mapper<Any, *>,
        observer: StreamObserver<Any?>
    ): Boolean {
        if (source is Callable<*>) {
            val maybeSource: OptionalSource<*>? = try {
                val value = source.call()
                if (value != null) {
                    val mapped = mapper.apply(value)
                    ObjectHelper.requireNonNull(mapped, "The mapper returned a null MaybeSource")
                    mapped as OptionalSource<*>
                } else {
                    null
                }
            } catch (e: Throwable) {
                FatalErrors.throwIfFatal(e)
                EmptyDisposable.error(e, observer)
                return true
            }
            if (maybeSource == null) {
                EmptyDisposable.complete(observer)
            } else {
                val maybeObserver = OptionalToStreamObserver(observer)
                @Suppress("UNCHECKED_CAST")
                (maybeSource as OptionalTask<Any?>).subscribe(maybeObserver)
            }
            return true
        }
        return false
    }

    /**
     * Same contract as tryScalarMapCompletable, with the mapped source subscribed through an
     * adapter built around the observer.
     */
    @JvmStatic
    fun tryScalarMapSingle(
        source: StreamSource<*>,
        mapper: Mapper<Any, *>,
        observer: StreamObserver<Any?>
    ): Boolean {
        if (source is Callable<*>) {
            val singleSource: SingleValueSource<*>? = try {
                val value = source.call()
                if (value != null) {
                    val mapped = mapper.apply(value)
                    ObjectHelper.requireNonNull(mapped, "The mapper returned a null SingleSource")
                    mapped as SingleValueSource<*>
                } else {
                    null
                }
            } catch (e: Throwable) {
                FatalErrors.throwIfFatal(e)
                EmptyDisposable.error(e, observer)
                return true
            }
            if (singleSource == null) {
                EmptyDisposable.complete(observer)
            } else {
                val singleObserver = io.reactivex.internal.operators.single.m_2(observer)
                @Suppress("UNCHECKED_CAST")
                (singleSource as SingleValueTask<Any?>).subscribe(singleObserver)
            }
            return true
        }
        return false
    }
}
