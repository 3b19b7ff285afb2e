package app.api.request

import alerts.AlertOkListener
import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import asn1.EncodableValue
import chronoengine.ChronoMapper
import chronoengine.ChronoPoint
import chronoengine.ChronoReference
import chronoengine.ChronoSource
import chronoengine.ChronoTest
import crypto.CMapValue
import com.zalmevex.apblib.dto.RetailerRoleAccessResponseDTO
import com.zalmevex.apblib.onboarding.response.ValidateMpinResponse
import com.zalmevex.apblib.dalnovan.event.GenerateOtpEvent
import com.zalmevex.apblib.dalnovan.event.InsuranceEnquiryEvent
import com.zalmevex.apblib.dalnovan.event.DalnoVanPaymentEvent
import com.zalmevex.apblib.dalnovan.event.PrGeneratorEvent
import com.zalmevex.apblib.dalnovan.event.SaveConsentEvent
import com.zalmevex.apblib.dalnovan.event.UpdateCustomerEvent
import com.zalmevex.apblib.dalnovan.response.APBPaymentResponse
import com.zalmevex.apblib.dalnovan.response.GenerateOTPResponse
import com.zalmevex.apblib.dalnovan.response.InsuranceEnquiryResponse
import com.zalmevex.apblib.dalnovan.response.InsuranceGetPolicySMSResponse
import com.zalmevex.apblib.dalnovan.response.InsuranceHistoryListResponse
import com.zalmevex.apblib.dalnovan.response.PaymentEnquiryResponse
import com.zalmevex.apblib.dalnovan.response.PrGeneratorResponse
import com.zalmevex.apblib.dalnovan.response.SaveConsentsResponse
import com.zalmevex.apblib.dalnovan.response.UpdateCustomerResponse
import com.zalmevex.apblib.response.RetailerRoleResponse
import com.zalmevex.apblib.response.VerifyOtpRestResponse
import com.zalmevex.apblib.sendmoney.response.CustomerKycResponse
import com.zalmevex.apblib.sendmoney.response.FetchPinCodeResponse
import com.zalmevex.apblib.sendmoney.response.GenerateOtpKycResponse
import com.zalmevex.apblib.util.Logger2
import com.zalmevex.apblib.util.MainThreadHolder
import com.android.volley.VolleyError
import com.pridelor.merchant.R
import com.pridelor.merchant.feature.profile.viewprofile.ui.ViewProfileActivity
import com.facebook.react.bridge.WritableMap
import com.google.android.gms.internal.mlkit_vision_barcode.zzpi
import com.google.android.gms.internal.mlkit_vision_barcode.zzpj
import com.google.android.gms.internal.mlkit_vision_barcode.zzpl
import com.google.android.gms.internal.mlkit_vision_barcode.zzqa
import com.google.android.gms.internal.mlkit_vision_barcode.zztm
import com.google.android.gms.internal.mlkit_vision_barcode.zztw
import com.google.android.gms.internal.mlkit_vision_barcode.zzua
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.zxing.common.reedsolomon.ReedSolomonException
import com.henninghall.date_picker.pickers.AndroidNative
import com.itextpdf.io.source.PdfTokenizer.TokenType
import com.rnmaps.maps.a0_2
import app.callback3.OkClickListener
import featureflags.ScannerFlags
import galois.GaloisField
import galois.GaloisPoly
import insuranceevents.InsuranceTaskEvent
import insuranceevents.VehicleInsPaymentEvent
import insuranceresponses.GroupPaymentEnquiryResponse
import insuranceresponses.IssuanceDetailResponse
import insuranceresponses.IssuanceEnquiryResponse
import insuranceresponses.PlatformPaymentResponse
import insuranceresponses.UseCaseEnquiryResponse
import insuranceresponses.VehicleInsPaymentResponse
import io.reactivex.internal.disposables.DisposableHelper
import io.reactivex.internal.operators.observable.c6_2
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.StringWriter
import java.io.Writer
import java.util.Calendar
import java.util.concurrent.CountDownLatch
import jsonencoding.JsonEncoderContext
import jsonencoding.JsonEncoderSettings
import kycevents.KycEvent
import mapclicks.PolygonClickListener
import mapshapes.PolygonShape
import mpinevents.ValidateMpinEvent
import mpinui.MpinFragment
import mpinui.MpinLoginFragment
import navigation.Navigator
import org.json.JSONObject
import otpevents.VerifyOtpEvent
import pdfsource.BytePushbackSource
import pdfsource.ByteAccumulator
import pdfsource.PsTokenizer
import pickeractions.WheelAction
import app.rn.modules.PickerCallback
import pickerwheels.PickerWheel
import pmjjbytasks.GenerateOtpTask
import pmjjbytasks.InsuranceEnquiryTask
import app.request6.UpdateProfileTask
import refundevents.RefundRemittanceEvent
import refundresponses.RefundTaskResponse
import rxdisposable.DisposableHandle
import rxfunctions.ItemConsumer
import rxfunctions.ItemPredicate
import rxnotification.EventObserver
import rxnotification.Notifications
import sendmoneyevents.DeleteBeneficiaryEvent
import sendmoneyevents.EnquirySendMoneyEvent
import sendmoneyevents.FetchBankAndBranchEvent
import sendmoneyevents.GenerateOtpKycEvent
import sendmoneyevents.IfscImpsCheckEvent
import sendmoneyevents.NameValidationEvent
import sendmoneyevents.PinCodeEvent
import sendmoneyevents.PremiumDmtEvent
import sendmoneyevents.ProcessNewFlowEvent
import sendmoneyresponses.DeleteBeneficiaryResponse
import sendmoneyresponses.SendMoneyTaskResponse
import sendmoneyresponses.TransferStatusResponse
import sendmoneytasks.TransferStatusTask
import settings.SharedDefaults
import app.apy.ApiResponseListener

/**
 * One object serves many callback roles. `kind` picks the behaviour and `target` holds the object
 * that behaviour casts to, so each kind must be paired with the target type its role expects. The
 * same number means different things in different methods: 2 creates a latch in the constructor
 * but selects the vehicle-payment error in onErrorResponse.
 */
class ResponseDispatcher : ApiResponseListener, OkClickListener, OnSuccessListener<Any?>, OnFailureListener,
    OnCanceledListener, zztw, WheelAction, PickerCallback, PolygonClickListener, ItemPredicate, ItemConsumer,
    ChronoMapper, net.prinevel.calendar.hindu.k_2, ChronoTest, AlertOkListener {

    @JvmField
    var kind: Int = 0

    @JvmField
    var target: Any? = null

    /**
     * `target` is not checked here. A target of the wrong type throws ClassCastException only when
     * a method casts it.
     */
    constructor(obj: Any?, i: Int) {
        this.kind = i
        this.target = obj
    }

    /**
     * Only kinds 2, 5 and 20 get a ready-made target; every other kind gets null.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            2 -> {
                // The count is 1, so the first call to onSuccess, onFailure or onCanceled releases
                // any waiters. Later calls do nothing once the latch is at zero.
                this.target = CountDownLatch(1)
            }
            5 -> {
                this.target = SharedDefaults.INSTANCE
            }
            20 -> {
                this.target = ByteArrayOutputStream()
            }
            else -> {
                this.target = null
            }
        }
    }

    /**
     * The argument is ignored, so this is the same as kind 2, the latch.
     */
    constructor(marker: kotlin.collections.unsigned.a_2) : this(2)

    /**
     * Kind 13 wraps the error as a notification for an ItemConsumer target. Every other kind hands
     * it straight to an EventObserver target.
     */
    fun onError(error1: Throwable) {
        when (kind) {
            13 -> {
                (this.target as ItemConsumer).accept(Notifications.error(error1))
            }
            else -> {
                (this.target as EventObserver).onError(error1)
            }
        }
    }

    /**
     * Kind 14 ends up in the EventObserver branch of onError. Other kinds store the disposable in
     * the target through DisposableHelper.set, which disposes any disposable it replaces.
     */
    override fun accept(value: Any?) {
        when (kind) {
            13 -> {
                onError(value as Throwable)
            }
            14 -> {
                onError(value as Throwable)
            }
            else -> {
                val disposable = value as DisposableHandle
                DisposableHelper.set(this.target as c6_2, disposable)
            }
        }
    }

    override fun apply(input: Any?): Any? {
        val source = input as ChronoSource
        val astronomy = this.target as net.prinevel.calendar.astro.i
        return astronomy.j()
            .sunrise(
                net.prinevel.calendar.astro.i.b(astronomy, source),
                net.prinevel.calendar.astro.i.d(astronomy),
                net.prinevel.calendar.astro.i.e(astronomy),
                net.prinevel.calendar.astro.i.g(astronomy)
            )
    }

    override fun applyTo(wheel: PickerWheel) {
        val index = wheel.indexOf(this.target as Calendar)
        (wheel.picker as AndroidNative).t(index)
    }

    override fun e(t: Long): Double {
        return net.prinevel.calendar.hindu.l.o(t + 0.55, this.target as net.prinevel.calendar.hindu.m_2)
    }

    override fun onPolygonClick(polygon: PolygonShape) {
        val mapView = this.target as a0_2
        val event1: WritableMap = mapView.p(mapView.n0)
        event1.putString("action", "polygon-press")
        val eventSource = this.target as a0_2
        eventSource.f0.pushEvent(
            eventSource.j0,
            eventSource.a0.get(polygon) as View,
            "onPress",
            event1
        )
    }

    /**
     * Returns a new array each time, so later writes do not change a copy already returned.
     */
    fun toByteArray(): ByteArray {
        return (this.target as ByteArrayOutputStream).toByteArray()
    }

    /**
     * IOException and the others are rethrown unchecked, so callers do not declare them. Valid
     * only with a ByteArrayOutputStream target, such as kind 20.
     */
    fun writeEncoded(encodable: EncodableValue) {
        try {
            (this.target as ByteArrayOutputStream).write(encodable.getEncoded())
        } catch (e: Exception) {
            throw RuntimeException(e.message, e)
        }
    }

    fun writeBytes(bArr: ByteArray) {
        try {
            (this.target as ByteArrayOutputStream).write(bArr)
        } catch (e: Exception) {
            throw RuntimeException(e.message, e)
        }
    }

    /**
     * Corrects `received` in place as a Reed-Solomon codeword over the target field, most
     * significant coefficient first, using twoS check symbols. It can fix at most twoS / 2 errors;
     * for example, twoS = 10 allows up to 5. If no location fits, it throws ReedSolomonException
     * and the array is left unchanged.
     */
    @Throws(ReedSolomonException::class)
    fun correctErrors(twoS: Int, received: IntArray) {
        var coefficients = received
        val field = this.target as GaloisField
        // An empty codeword is rejected before any field work.
        if (received.isEmpty()) {
            throw IllegalArgumentException()
        }
        val length = received.size
        var index = 0
        // drop leading zero coefficients
        if (length > 1 && received[0] == 0) {
            var firstNonZero = 1
            while (firstNonZero < length && received[firstNonZero] == 0) {
                firstNonZero++
            }
            // An all-zero input becomes the single zero polynomial. Otherwise only the leading
            // zeros are dropped, so [0, 0, 3, 1] becomes [3, 1]. `received` itself is never
            // trimmed.
            if (firstNonZero == length) {
                coefficients = intArrayOf(0)
            } else {
                val newLength = length - firstNonZero
                coefficients = IntArray(newLength)
                System.arraycopy(received, firstNonZero, coefficients, 0, newLength)
            }
        }
        // syndromes
        val syndromes = IntArray(twoS)
        var noError = true
        for (i in 0 until twoS) {
            val syndromeField = this.target as GaloisField
            // Syndrome i is the codeword evaluated at alpha^(generatorBase + i).
            val point = syndromeField.expTable[syndromeField.generatorBase + i]
            var evaluation: Int
            // A point of 0 gives the constant term and a point of 1 gives the XOR of all
            // coefficients. Any other point is evaluated by Horner's rule.
            if (point == 0) {
                evaluation = coefficients[coefficients.size - 1 - 0]
            } else if (point == 1) {
                evaluation = 0
                for (coefficient in coefficients) {
                    evaluation = evaluation xor coefficient
                }
            } else {
                evaluation = coefficients[0]
                for (j in 1 until coefficients.size) {
                    evaluation = field.multiply(point, evaluation) xor coefficients[j]
                }
            }
            // Syndromes are stored in reverse, so the last one evaluated becomes the leading
            // coefficient of the syndrome polynomial.
            syndromes[twoS - 1 - i] = evaluation
            if (evaluation != 0) {
                noError = false
            }
        }
        // If every syndrome is zero, no error is detectable and `received` stays untouched.
        if (noError) {
            return
        }
        // Euclid starts from x^twoS and the syndrome polynomial. The swap makes lastRemainder the
        // one of higher degree.
        var remainder = GaloisPoly(this.target as GaloisField, syndromes)
        var lastRemainder = (this.target as GaloisField).buildMonomial(twoS, 1)
        if (lastRemainder.coefficients.size - 1 < remainder.coefficients.size - 1) {
            val swap = lastRemainder
            lastRemainder = remainder
            remainder = swap
        }
        val euclidField = this.target as GaloisField
        // The t sequence starts at 0, 1, and the final t is the unnormalised error locator.
        var lastT = euclidField.zero
        var t = euclidField.one
        // extended Euclidean algorithm
        while (remainder.coefficients.size - 1 >= twoS / 2) {
            // A zero remainder before the degree bound is reached means the locator cannot be
            // built.
            if (remainder.isZero()) {
                throw ReedSolomonException("r_{i-1} was zero")
            }
            var quotient = (this.target as GaloisField).zero
            val denominatorCoefficients = remainder.coefficients
            val leadingTerm = remainder.getCoefficient(denominatorCoefficients.size - 1)
            val leadingTermInverse = (this.target as GaloisField).inverse(leadingTerm)
            var lastCoefficients: IntArray
            // This is long division of lastRemainder by remainder. Each step cancels the leading
            // term, and the quotient collects the monomials used. Addition and subtraction are the
            // same XOR because the field has characteristic 2.
            while (true) {
                lastCoefficients = lastRemainder.coefficients
                if (lastCoefficients.size - 1 < denominatorCoefficients.size - 1 || lastRemainder.isZero()) {
                    break
                }
                val degreeDifference = lastCoefficients.size - 1 - (denominatorCoefficients.size - 1)
                val scale = (this.target as GaloisField).multiply(
                    lastRemainder.getCoefficient(lastCoefficients.size - 1),
                    leadingTermInverse
                )
                quotient = quotient.addOrSubtract((this.target as GaloisField).buildMonomial(degreeDifference, scale))
                lastRemainder = lastRemainder.addOrSubtract(remainder.multiplyByMonomial(degreeDifference, scale))
            }
            val newT = quotient.multiply(t).addOrSubtract(lastT)
            // The division must leave a remainder of lower degree, otherwise the loop would never
            // end.
            if (lastCoefficients.size - 1 >= denominatorCoefficients.size - 1) {
                throw IllegalStateException("Division algorithm failed to reduce polynomial?")
            }
            val swap = lastRemainder
            lastRemainder = remainder
            remainder = swap
            lastT = t
            t = newT
        }
        // Both sigma and omega are scaled by 1 / sigmaTilde(0), so that sigma(0) = 1.
        val sigmaTildeAtZero = t.getCoefficient(0)
        if (sigmaTildeAtZero == 0) {
            throw ReedSolomonException("sigmaTilde(0) was zero")
        }
        val inverse = (this.target as GaloisField).inverse(sigmaTildeAtZero)
        val sigma = t.multiplyScalar(inverse)
        val omega = remainder.multiplyScalar(inverse)
        val degree: Int = sigma.coefficients.size - 1
        // roots of the error locator
        val errorLocations: IntArray
        // For a single error, sigma is 1 + c·x. Its root is 1/c, so the error location is c itself
        // and no search is needed.
        if (degree == 1) {
            errorLocations = intArrayOf(sigma.getCoefficient(1))
        } else {
            errorLocations = IntArray(degree)
            var found = 0
            var candidate = 1
            // This tries every nonzero field element as a root, and each root's inverse is an
            // error location. Finding fewer roots than the degree of sigma means the errors cannot
            // be located.
            while (candidate < (this.target as GaloisField).size && found < degree) {
                if (sigma.evaluateAt(candidate) == 0) {
                    errorLocations[found] = (this.target as GaloisField).inverse(candidate)
                    found++
                }
                candidate++
            }
            if (found != degree) {
                throw ReedSolomonException("Error locator degree does not match number of roots")
            }
        }
        // error magnitudes (Forney)
        val errorCount = errorLocations.size
        val errorMagnitudes = IntArray(errorCount)
        // Forney: the magnitude is omega(Xi⁻¹) divided by the product of (1 + Xj·Xi⁻¹) over j ≠ i.
        // It gets an extra Xi⁻¹ factor when generatorBase is not 0.
        for (i in 0 until errorCount) {
            val xiInverse = (this.target as GaloisField).inverse(errorLocations[i])
            var denominator = 1
            for (j in 0 until errorCount) {
                if (i != j) {
                    // Adding 1 flips the lowest bit, so a term of 6 (110b) gives 7 and a term of 7
                    // gives 6.
                    val term = (this.target as GaloisField).multiply(errorLocations[j], xiInverse)
                    // 1 + term in GF(2^n)
                    val termPlusOne = if ((term and 1) == 0) term or 1 else term and 1.inv()
                    denominator = (this.target as GaloisField).multiply(denominator, termPlusOne)
                }
            }
            val magnitude = (this.target as GaloisField).multiply(
                omega.evaluateAt(xiInverse),
                (this.target as GaloisField).inverse(denominator)
            )
            errorMagnitudes[i] = magnitude
            val baseField = this.target as GaloisField
            if (baseField.generatorBase != 0) {
                errorMagnitudes[i] = baseField.multiply(magnitude, xiInverse)
            }
        }
        while (index < errorLocations.size) {
            val lastIndex = received.size - 1
            val logField = this.target as GaloisField
            val location = errorLocations[index]
            // Zero has no logarithm, so a zero location cannot be mapped to a position.
            if (location == 0) {
                throw IllegalArgumentException()
            }
            // Location alpha^k marks the coefficient k places before the last one. For example,
            // with 26 symbols and k = 3 the position is 22. Because positions count from the end,
            // trimming the leading zeros did not shift them.
            val position = lastIndex - logField.logTable[location]
            if (position < 0) {
                throw ReedSolomonException("Bad error location")
            }
            // The correction is XORed into the caller's array.
            received[position] = received[position] xor errorMagnitudes[index]
            index++
        }
    }

    /**
     * An IOException from writing is swallowed, so the result holds whatever was written before
     * it.
     */
    fun serializeToString(o_: Any?): String {
        val stringWriter = StringWriter()
        try {
            writeSerialized(stringWriter, o_)
        } catch (unused: IOException) {
        }
        return stringWriter.toString()
    }

    @Throws(IOException::class)
    fun writeSerialized(writer: Writer, o_: Any?) {
        val settings = this.target as JsonEncoderSettings
        val context = JsonEncoderContext(
            writer,
            settings.objectEncoders,
            settings.valueEncoders,
            settings.fallbackEncoder,
            settings.ignoreNullValues
        )
        // The context is closed before the underlying writer is flushed, so all encoded output
        // reaches the writer.
        context.encode(o_)
        context.close()
        context.jsonWriter.flush()
    }

    /**
     * Reads the next token into the target tokenizer's outBuf, which is cleared first, and sets
     * tokenType. Comments are skipped. Returns false only at end of input.
     */
    fun nextToken(): Boolean {
        do {
            val tokenizer = this.target as PsTokenizer
            val outBuf = tokenizer.outBuf
            outBuf.count = 0
            var source: BytePushbackSource
            var read: Int
            do {
                source = tokenizer.source
                read = source.read()
            } while (read != -1 && PsTokenizer.isWhitespace(read))
            val hasToken: Boolean
            // character codes: 37 '%', 40 '(', 41 ')', 47 '/', 60 '<', 62 '>', 91 '[', 92 '\', 93 ']'
            if (read == -1) {
                tokenizer.tokenType = TokenType.EndOfFile
                hasToken = false
            } else {
                // A comment runs up to CR (13) or LF (10), and that line-ending byte is consumed
                // too.
                if (read == 37) {
                    tokenizer.tokenType = TokenType.Comment
                    var commentChar: Int
                    do {
                        commentChar = source.read()
                    } while (commentChar != -1 && commentChar != 13 && commentChar != 10)
                } else if (read == 40) {
                    tokenizer.tokenType = TokenType.String
                    tokenizer.hexString = false
                    // Parentheses must balance, and only the closing one at depth 0 ends the
                    // string. So "(a(b)c)" yields a(b)c. A backslash is kept, and the byte after
                    // it is copied without affecting depth, so escapes are not decoded here.
                    var nesting = 0
                    var readThree: Int
                    while (true) {
                        readThree = source.read()
                        if (readThree == -1) {
                            break
                        }
                        if (readThree == 40) {
                            nesting++
                        } else if (readThree == 41) {
                            if (--nesting == -1) {
                                break
                            }
                        } else if (readThree == 92) {
                            outBuf.append(0x5C.toByte())
                            readThree = source.read()
                            if (readThree < 0) {
                                break
                            }
                        }
                        outBuf.append(readThree.toByte())
                    }
                    // Input that ends before the closing parenthesis is an error.
                    if (readThree == -1) {
                        tokenizer.throwError("Error reading string.")
                        throw NullPointerException()
                    }
                } else {
                    val delimiters = PsTokenizer.delimiters
                    if (read == 47) {
                        tokenizer.tokenType = TokenType.Name
                        while (true) {
                            val readFour = source.read()
                            // The delimiter table is indexed by byte + 1, so end of input (-1)
                            // reads slot 0. The terminating byte is pushed back for the next call.
                            if (delimiters[readFour + 1]) {
                                if (readFour != -1) {
                                    source.pushedBack = readFour.toByte()
                                    source.hasPushedBack = true
                                }
                                break
                            }
                            outBuf.append(readFour.toByte())
                        }
                    } else if (read == 60) {
                        // "<<" opens a dictionary, and any other '<' starts a hex string. The hex
                        // digits are stored raw with whitespace skipped, so "<48 65>" leaves 4865
                        // in outBuf. hexValue only checks that each byte is a hex digit.
                        var hexChar = source.read()
                        if (hexChar != 60) {
                            tokenizer.tokenType = TokenType.String
                            tokenizer.hexString = true
                            var secondChar = 0
                            while (true) {
                                if (PsTokenizer.isWhitespace(hexChar)) {
                                    hexChar = source.read()
                                    continue
                                }
                                if (hexChar == 62) {
                                    break
                                }
                                outBuf.append(hexChar.toByte())
                                hexChar = ByteAccumulator.hexValue(hexChar)
                                if (hexChar < 0) {
                                    break
                                }
                                secondChar = source.read()
                                while (PsTokenizer.isWhitespace(secondChar)) {
                                    secondChar = source.read()
                                }
                                // A '>' in the second-digit slot ends a string with an odd number
                                // of digits.
                                if (secondChar == 62) {
                                    break
                                }
                                outBuf.append(secondChar.toByte())
                                secondChar = ByteAccumulator.hexValue(secondChar)
                                if (secondChar < 0) {
                                    break
                                }
                                hexChar = source.read()
                            }
                            // A non-hex byte ends the loop with a negative value, and that is
                            // reported as an error.
                            if (hexChar < 0 || secondChar < 0) {
                                tokenizer.throwError("Error reading string.")
                                throw NullPointerException()
                            }
                        } else {
                            tokenizer.tokenType = TokenType.StartDic
                        }
                    } else if (read == 62) {
                        // Only ">>" is valid; a lone '>' is an error.
                        if (source.read() != 62) {
                            tokenizer.throwError("'>' not expected.")
                            throw NullPointerException()
                        }
                        tokenizer.tokenType = TokenType.EndDic
                    } else if (read == 91) {
                        tokenizer.tokenType = TokenType.StartArray
                    } else if (read == 93) {
                        tokenizer.tokenType = TokenType.EndArray
                    } else {
                        // A token that starts with anything other than '-' (45), '+' (43), '.'
                        // (46) or a digit (48–57) is collected as Other until the next delimiter.
                        if (read != 45 && read != 43 && read != 46 && (read < 48 || read > 57)) {
                            tokenizer.tokenType = TokenType.Other
                            do {
                                outBuf.append(read.toByte())
                                read = source.read()
                            } while (!delimiters[read + 1])
                        } else {
                            tokenizer.tokenType = TokenType.Number
                            var minusCount: Int
                            // A run of leading minus signs is collapsed into a single '-' in
                            // outBuf.
                            if (read == 45) {
                                minusCount = 0
                                do {
                                    minusCount++
                                    read = source.read()
                                } while (read == 45)
                                outBuf.append(45.toByte())
                            } else {
                                outBuf.append(read.toByte())
                                read = source.read()
                                minusCount = 0
                            }
                            while (read in 48..57) {
                                outBuf.append(read.toByte())
                                read = source.read()
                            }
                            var typ = 0
                            if (read == 46) {
                                outBuf.append(read.toByte())
                                read = source.read()
                                val z2: Boolean
                                // A '-' right after the decimal point makes the fraction digits be
                                // read but not stored, so "1.-5" yields "1.".
                                if (read == 45) {
                                    read = source.read()
                                    z2 = true
                                } else {
                                    z2 = false
                                }
                                while (read in 48..57) {
                                    if (!z2) {
                                        outBuf.append(read.toByte())
                                    }
                                    read = source.read()
                                }
                                typ = 1
                            }
                            // An integer with two or more leading minus signs becomes "0", so
                            // "--5" yields 0. "--5.2" keeps "-5.2".
                            if (minusCount > 1 && typ == 0) {
                                outBuf.count = 0
                                outBuf.append(48.toByte())
                            }
                        }
                        // The byte that ended a Number or Other token is pushed back; end of input
                        // is not pushed back.
                        if (read != -1 && read != -1) {
                            source.pushedBack = read.toByte()
                            source.hasPushedBack = true
                        }
                    }
                }
                hasToken = true
            }
            if (!hasToken) {
                return false
            }
        } while ((this.target as PsTokenizer).tokenType == TokenType.Comment)
        return true
    }

    /**
     * Each kind posts exactly one bus event, or none when a task's requestType does not match. Any
     * kind not listed falls to the refund event. The numeric second argument of each response must
     * stay the same as in onErrorResponse for that kind.
     */
    fun dispatchJsonResponse(response: JSONObject) {
        when (kind) {
            0 -> {
                Logger2.log("ValidateMpinTask", response.toString())
                MainThreadHolder.bus.post(
                    ValidateMpinEvent(
                        ValidateMpinResponse(response)
                    )
                )
            }

            1 -> {
                Logger2.log("VerifyOtpRestTask", response.toString())
                MainThreadHolder.bus.post(
                    VerifyOtpEvent(
                        VerifyOtpRestResponse(response)
                    )
                )
            }

            8 -> {
                Logger2.log("GenerateOtpTask", response.toString())
                // Request types 100 and 101 post the same event. Any other request type is only
                // logged.
                when ((this.target as GenerateOtpTask).requestType) {
                    100 -> {
                        MainThreadHolder.bus.post(
                            GenerateOtpEvent(GenerateOTPResponse(response))
                        )
                    }

                    101 -> {
                        MainThreadHolder.bus.post(
                            GenerateOtpEvent(GenerateOTPResponse(response))
                        )
                    }
                }
            }

            9 -> {
                Logger2.log("InsuranceEnquiryTask", response.toString())
                // Only requestType 100 posts; any other request type is logged and dropped.
                if ((this.target as InsuranceEnquiryTask).requestType == 100) {
                    MainThreadHolder.bus.post(
                        InsuranceEnquiryEvent(InsuranceEnquiryResponse(response))
                    )
                }
            }

            10 -> {
                Logger2.log("InsuranceHistoryListTask", response.toString())
                MainThreadHolder.bus.post(
                    InsuranceHistoryListResponse(response)
                )
            }

            // Kinds 11, 12 and 22 post without logging.
            11 -> {
                MainThreadHolder.bus.post(
                    InsuranceGetPolicySMSResponse(response)
                )
            }

            12 -> {
                MainThreadHolder.bus.post(
                    PaymentEnquiryResponse(response)
                )
            }

            13 -> {
                Logger2.log("DalnovanPaymentTask", response.toString())
                MainThreadHolder.bus.post(
                    DalnoVanPaymentEvent(APBPaymentResponse(response))
                )
            }

            14 -> {
                Logger2.log("PrIdGeneratorTask", response.toString())
                MainThreadHolder.bus.post(
                    PrGeneratorEvent(PrGeneratorResponse(response))
                )
            }

            15 -> {
                Logger2.log("DalnovanSaveConsentTask", response.toString())
                MainThreadHolder.bus.post(
                    SaveConsentEvent(SaveConsentsResponse(response))
                )
            }

            16 -> {
                Logger2.log("UpdateProfileTask", response.toString())
                if ((this.target as UpdateProfileTask).requestType == 100) {
                    MainThreadHolder.bus.post(
                        UpdateCustomerEvent(UpdateCustomerResponse(response))
                    )
                }
            }

            18 -> {
                Logger2.log("GenerateTask", response.toString())
                MainThreadHolder.bus.post(
                    KycEvent(CustomerKycResponse(response), 8)
                )
            }

            19 -> {
                Logger2.log("DeleteBeniTask", response.toString())
                MainThreadHolder.bus.post(
                    DeleteBeneficiaryEvent(DeleteBeneficiaryResponse(response, 0))
                )
            }

            20 -> {
                Logger2.log("EnquirySendMoneyTask", response.toString())
                MainThreadHolder.bus.post(
                    EnquirySendMoneyEvent(SendMoneyTaskResponse(response, 1))
                )
            }

            21 -> {
                Logger2.log("FetchBankAndBranchTask", response.toString())
                MainThreadHolder.bus.post(
                    FetchBankAndBranchEvent(SendMoneyTaskResponse(response, 2))
                )
            }

            22 -> {
                // Only the success path passes the task's requestData along with the response.
                MainThreadHolder.bus.post(
                    TransferStatusResponse(response, (this.target as TransferStatusTask).requestData)
                )
            }

            23 -> {
                Logger2.log("PinCodeTask", response.toString())
                MainThreadHolder.bus.post(
                    PinCodeEvent(FetchPinCodeResponse(response))
                )
            }

            24 -> {
                Logger2.log("GenerateTask", response.toString())
                MainThreadHolder.bus.post(
                    GenerateOtpKycEvent(GenerateOtpKycResponse(response))
                )
            }

            25 -> {
                Logger2.log("IfscImpsCheckTask", response.toString())
                MainThreadHolder.bus.post(
                    IfscImpsCheckEvent(SendMoneyTaskResponse(response, 3))
                )
            }

            26 -> {
                Logger2.log("NameValidationCheckTask", response.toString())
                MainThreadHolder.bus.post(
                    NameValidationEvent(SendMoneyTaskResponse(response, 0))
                )
            }

            27 -> {
                Logger2.log("PremiumDmtTask", response.toString())
                MainThreadHolder.bus.post(
                    PremiumDmtEvent(SendMoneyTaskResponse(response, 4))
                )
            }

            28 -> {
                Logger2.log("ProcessNewFlowTask", response.toString())
                MainThreadHolder.bus.post(
                    ProcessNewFlowEvent(SendMoneyTaskResponse(response, 5))
                )
            }

            else -> {
                Logger2.log("RefundRemmitanceTask", response.toString())
                MainThreadHolder.bus.post(
                    RefundRemittanceEvent(RefundTaskResponse(response, 2))
                )
            }
        }
    }

    /**
     * Recursive parser over nextToken. Returns null only when input ends before a token. The value
     * types used are 7 dictionary, 6 array, 1 literal string, 2 hex string, 3 name, 4 number, 5
     * other, 8 for a closing "]" or ">>", and 0 for anything else.
     */
    fun parseObject(): CMapValue? {

        if (!nextToken()) {
            return null
        }

        if ((this.target as PsTokenizer).tokenType == TokenType.StartDic) {
            val buf = HashMap<String, CMapValue>()
            while (nextToken()) {
                val tokenizer = this.target as PsTokenizer
                if (tokenizer.tokenType == TokenType.EndDic) {
                    return CMapValue(7, buf)
                }
                // A "def" token where a key is expected is skipped, which lets "/Key value def"
                // sequences parse.
                if (tokenizer.tokenType == TokenType.Other && "def" == tokenizer.stringValue()) {
                    continue
                }
                if (tokenizer.tokenType != TokenType.Name) {
                    val error = com.itextpdf.io.IOException("Dictionary key {0} is not a name.")
                    error.a((this.target as PsTokenizer).stringValue())
                    throw error
                }

                val key = tokenizer.stringValue()
                // If input ends right after a key, parseObject returns null and the !! throws
                // NullPointerException.
                val value = parseObject()!!

                // Closing markers come back as type-8 values, and they are not allowed as
                // dictionary values.
                if (value.type == 8) {
                    if (">>" == value.toString()) {
                        (this.target as PsTokenizer).throwError("Unexpected '>>'.")
                        throw NullPointerException()
                    }
                    if ("]" == value.toString()) {
                        (this.target as PsTokenizer).throwError("Unexpected close bracket.")
                        throw NullPointerException()
                    }
                }
                // For a duplicate key, the later value replaces the earlier one.
                buf[key] = value
            }
            // This is reached only when input ends before ">>".
            throw com.itextpdf.io.IOException("Unexpected end of file.")

        } else {
            if ((this.target as PsTokenizer).tokenType == TokenType.StartArray) {
                val list = ArrayList<CMapValue>()
                // Nested arrays and dictionaries are handled by the recursive call. The array ends
                // on a "]" marker.
                while (true) {
                    val value = parseObject()!!
                    if (value.type == 8) {
                        if ("]" == value.toString()) {
                            break
                        }
                        if (">>" == value.toString()) {
                            (this.target as PsTokenizer).throwError("Unexpected '>>'.")
                            throw NullPointerException()
                        }
                    }
                    list.add(value)
                }
                return CMapValue(6, list)
            } else {
                if ((this.target as PsTokenizer).tokenType == TokenType.String) {
                    return CMapValue(
                        if ((this.target as PsTokenizer).hexString) 2 else 1, PsTokenizer.decodeString(
                            (this.target as PsTokenizer).outBuf.toByteArray(), (this.target as PsTokenizer).hexString
                        )
                    )

                } else {
                    if ((this.target as PsTokenizer).tokenType == TokenType.Name) {
                        val bArr: ByteArray = (this.target as PsTokenizer).outBuf.toByteArray()
                        val sb = StringBuilder()
                        try {
                            var i2 = 0
                            while (i2 < bArr.size) {
                                var c = bArr[i2].toInt().toChar()
                                // "#xx" is a hex-escaped character
                                if (c == '#') {
                                    // "A#20B" decodes to "A B". A '#' too close to the end raises
                                    // IndexOutOfBoundsException, which is caught, so the name
                                    // keeps what was decoded before it.
                                    c = ((ByteAccumulator.hexValue(bArr[i2 + 1].toInt()) shl 4) + ByteAccumulator.hexValue(bArr[i2 + 2].toInt())).toChar()
                                    i2 += 2
                                }
                                sb.append(c)
                                i2++
                            }
                        } catch (unused: IndexOutOfBoundsException) {
                        }
                        return CMapValue(3, sb.toString())
                    } else {
                        if ((this.target as PsTokenizer).tokenType == TokenType.Number) {
                            val ioBase = CMapValue(4, null)
                            try {
                                // The number is parsed as a double and truncated toward zero, so
                                // "3.9" gives 3 and "-2.5" gives -2. Text that does not parse,
                                // such as a lone "-", gives Int.MIN_VALUE.
                                ioBase.value = java.lang.Double.parseDouble((this.target as PsTokenizer).stringValue()).toInt()
                            } catch (e: NumberFormatException) {
                                ioBase.value = Int.MIN_VALUE
                            }
                            return ioBase
                        } else {
                            if ((this.target as PsTokenizer).tokenType == TokenType.Other) {
                                return CMapValue(5, (this.target as PsTokenizer).stringValue())
                            } else {
                                if ((this.target as PsTokenizer).tokenType == TokenType.EndArray) {
                                    return CMapValue(8, "]")
                                } else {
                                    if ((this.target as PsTokenizer).tokenType == TokenType.EndDic) {
                                        return CMapValue(8, ">>")
                                    } else {
                                        return CMapValue(0, "")
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {
        @JvmStatic
        public fun createDefault(): ResponseDispatcher {
            return ResponseDispatcher(20)
        }

        @JvmStatic
        public fun padToFourDigits(i: Int): String {
            val strA = androidx.compose.ui.graphics.vector.a_2.i(i, StringBuilder("0000"))
            // Only the last four characters are kept, so a longer result is cut from the left;
            // "000012345" gives "2345".
            return strA.substring(strA.length - 4)
        }
    }

    override fun zza(): zztm {
        val config = this.target as zzpj
        val builder = zzpl()
        // The scanner type is chosen from the flag at each call, not fixed once.
        builder.zze(if (ScannerFlags.isThick()) zzpi.TYPE_THICK else zzpi.TYPE_THIN)
        val options = zzqa()
        options.zzb(config)
        builder.zzh(options.zzc())
        return zzua.zzf(builder)
    }

    override fun okClicked() {
        when (kind) {
            // If the fragment is no longer attached, activity is null and nothing is finished.
            0 -> {
                (this.target as MpinFragment).activity?.finish()
            }
            1 -> {
                // Opens the MPIN screen in the forgot flow with no default MPIN, added on the back
                // stack so Back returns here. If the fragment is detached, no transaction is made.
                val hostFragment: Fragment = this.target as MpinLoginFragment
                val fragment: Fragment = MpinFragment()
                val bundle = Bundle()
                bundle.putString("whichFlow", "forgot_mpin")
                bundle.putString("defaultMpin", null)
                fragment.arguments = bundle

                val transaction: FragmentTransaction? =
                    hostFragment.activity?.supportFragmentManager?.beginTransaction()
                transaction?.add(R.id.frame_container, fragment)
                transaction?.addToBackStack("")
                transaction?.commit()
            }
            else -> {
                // The MPIN entered earlier is forwarded to the change screen before the profile
                // screen is closed.
                val bundle = Bundle()
                val activity: Activity = this.target as ViewProfileActivity
                val enteredMpin = activity.intent.getStringExtra("enterMpin")
                bundle.putString("defaultMpin", enteredMpin)
                Navigator.open("change_default_mpin", activity, bundle)
                activity.finish()
            }
        }
    }

    /**
     * This releases the latch the same way success and failure do.
     */
    override fun onCanceled() {
        (this.target as CountDownLatch).countDown()
    }

    /**
     * @param volleyError - The error received
     */
    override fun onErrorResponse(volleyError: VolleyError?) {
        // This mirrors dispatchJsonResponse kind for kind. Most branches dereference volleyError
        // with !!, so a null error throws before anything is posted. Kind 11 skips a null, and
        // kinds 12, 17 and 22 pass it through as is.
        when (kind) {
            0 -> {
                Logger2.log("ValidateMpinTask", volleyError!!.message)
                MainThreadHolder.bus.post(
                    ValidateMpinEvent(ValidateMpinResponse(volleyError))
                )
            }

            1 -> {
                Logger2.log("VerifyOtpRestTask", volleyError!!.message)
                MainThreadHolder.bus.post(
                    VerifyOtpEvent(
                        VerifyOtpRestResponse(volleyError)
                    )
                )
            }

            2 -> {
                Logger2.log("VehicleInsPaymentTask", volleyError!!.message)
                MainThreadHolder.bus.post(
                    VehicleInsPaymentEvent(VehicleInsPaymentResponse(volleyError))
                )
            }

            3 -> {
                Logger2.log("InsuranceUseCaseEnquiryTask", volleyError!!.message)
                MainThreadHolder.bus.post(
                    InsuranceTaskEvent(UseCaseEnquiryResponse(volleyError))
                )
            }

            4 -> {
                Logger2.log("IssuanceEnquiryTask", volleyError!!.message)
                MainThreadHolder.bus.post(
                    InsuranceTaskEvent(IssuanceEnquiryResponse(volleyError))
                )
            }

            5 -> {
                // Kind 5 logs under the same tag as kind 4 but posts an IssuanceDetailResponse.
                Logger2.log("IssuanceEnquiryTask", volleyError!!.message)
                MainThreadHolder.bus.post(
                    InsuranceTaskEvent(IssuanceDetailResponse(volleyError))
                )
            }

            6 -> {
                Logger2.log("GroupPaymentEnquiryTask", volleyError!!.message)
                MainThreadHolder.bus.post(
                    InsuranceTaskEvent(GroupPaymentEnquiryResponse(volleyError))
                )
            }

            7 -> {
                Logger2.log("PaymentPlatformPaymentTask", volleyError!!.message)
                MainThreadHolder.bus.post(
                    InsuranceTaskEvent(PlatformPaymentResponse(volleyError))
                )
            }

            8 -> {
                Logger2.log("GenerateOtpTask", volleyError!!.message)
                when ((this.target as GenerateOtpTask).requestType) {
                    100 -> {
                        MainThreadHolder.bus.post(
                            GenerateOtpEvent(GenerateOTPResponse(volleyError))
                        )
                    }

                    101 -> {
                        MainThreadHolder.bus.post(
                            GenerateOtpEvent(GenerateOTPResponse(volleyError))
                        )
                    }
                }
            }

            9 -> {
                Logger2.log("InsuranceEnquiryTask", volleyError!!.message)
                if ((this.target as InsuranceEnquiryTask).requestType == 100) {
                    MainThreadHolder.bus.post(
                        InsuranceEnquiryEvent(
                            InsuranceEnquiryResponse(
                                volleyError
                            )
                        )
                    )
                }
            }

            10 -> {
                Logger2.log("InsuranceHistoryListTask", volleyError!!.message)
                MainThreadHolder.bus.post(
                    InsuranceHistoryListResponse(volleyError)
                )
            }

            11 -> {
                if (volleyError != null) {
                    MainThreadHolder.bus.post(
                        InsuranceGetPolicySMSResponse(volleyError)
                    )
                }
            }

            12 -> {
                MainThreadHolder.bus.post(
                    PaymentEnquiryResponse(volleyError)
                )
            }

            13 -> {
                Logger2.log("DalnovanPaymentTask", volleyError!!.message)
                MainThreadHolder.bus.post(
                    DalnoVanPaymentEvent(
                        APBPaymentResponse(volleyError)
                    )
                )
            }

            14 -> {
                Logger2.log("PrIdGeneratorTask", volleyError!!.message)
                MainThreadHolder.bus.post(
                    PrGeneratorEvent(PrGeneratorResponse(volleyError))
                )
            }

            15 -> {
                Logger2.log("DalnovanSaveConsentTask", volleyError!!.message)
                MainThreadHolder.bus.post(
                    SaveConsentEvent(SaveConsentsResponse(volleyError))
                )
            }

            16 -> {
                Logger2.log("UpdateProfileTask", volleyError!!.message)
                if ((this.target as UpdateProfileTask).requestType == 100) {
                    MainThreadHolder.bus.post(
                        UpdateCustomerEvent(UpdateCustomerResponse(volleyError))
                    )
                }
            }

            17 -> {
                MainThreadHolder.bus.post(RetailerRoleResponse(volleyError))
            }

            18 -> {
                Logger2.log("GenerateTask", volleyError!!.message)
                MainThreadHolder.bus.post(
                    KycEvent(CustomerKycResponse(volleyError), 8)
                )
            }

            19 -> {
                Logger2.log("DeleteBeniTask", volleyError!!.message)
                MainThreadHolder.bus.post(
                    DeleteBeneficiaryEvent(DeleteBeneficiaryResponse(volleyError, 0))
                )
            }

            20 -> {
                Logger2.log("EnquirySendMoneyTask", volleyError!!.message)
                MainThreadHolder.bus.post(
                    EnquirySendMoneyEvent(SendMoneyTaskResponse(volleyError, 1))
                )
            }

            21 -> {
                Logger2.log("FetchBankAndBranchTask", volleyError!!.message)
                MainThreadHolder.bus.post(
                    FetchBankAndBranchEvent(SendMoneyTaskResponse(volleyError, 2))
                )
            }

            22 -> {
                MainThreadHolder.bus.post(TransferStatusResponse(volleyError))
            }

            23 -> {
                Logger2.log("PinCodeTask", volleyError!!.message)
                MainThreadHolder.bus.post(
                    PinCodeEvent(FetchPinCodeResponse(volleyError))
                )
            }

            24 -> {
                Logger2.log("GenerateTask", volleyError!!.message)
                MainThreadHolder.bus.post(
                    GenerateOtpKycEvent(
                        GenerateOtpKycResponse(volleyError)
                    )
                )
            }

            25 -> {
                Logger2.log("IfscImpsCheckTask", volleyError!!.message)
                MainThreadHolder.bus.post(
                    IfscImpsCheckEvent(SendMoneyTaskResponse(volleyError, 3))
                )
            }

            26 -> {
                Logger2.log("NameValidationCheckTask", volleyError!!.message)
                MainThreadHolder.bus.post(
                    NameValidationEvent(SendMoneyTaskResponse(volleyError, 0))
                )
            }

            27 -> {
                Logger2.log("PremiumDmtTask", volleyError!!.message)
                MainThreadHolder.bus.post(
                    PremiumDmtEvent(SendMoneyTaskResponse(volleyError, 4))
                )
            }

            28 -> {
                Logger2.log("ProcessNewFlowTask", volleyError!!.message)
                MainThreadHolder.bus.post(
                    ProcessNewFlowEvent(SendMoneyTaskResponse(volleyError, 5))
                )
            }

            else -> {
                Logger2.log("RefundRemmitanceTask", volleyError!!.message)
                MainThreadHolder.bus.post(
                    RefundRemittanceEvent(RefundTaskResponse(volleyError, 2))
                )
            }
        }
    }

    /**
     * Called when the awaited task fails; releases the latch.
     * @param exc - the exception that occurred
     */
    override fun onFailure(exc: Exception) {
        (this.target as CountDownLatch).countDown()
    }

    /**
     * Called when a response is received from the API.
     * @param apiResponse - the response from the API call
     */
    override fun onResponse(apiResponse: Any?) {
        // Kind 17 expects a RetailerRoleAccessResponseDTO, and every other kind that posts expects
        // a JSONObject. Any other object throws ClassCastException.
        when (kind) {
            // This list gives the same result as the else branch. Kinds above 28 also reach the
            // refund branch of dispatchJsonResponse.
            0, 1, 8, 9, 10, 11, 12, 13, 14, 15, 16, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28 -> {
                val jsonObject = apiResponse as JSONObject
                dispatchJsonResponse(jsonObject)
            }
            2, 3, 4, 5, 6, 7 -> {
                // these kinds accept no response object
                if (apiResponse != null) {
                    throw ClassCastException()
                }
                throw NullPointerException()
            }
            17 -> {
                val retailerRoleAccessResponseDTO = apiResponse as RetailerRoleAccessResponseDTO
                MainThreadHolder.bus.post(RetailerRoleResponse(retailerRoleAccessResponseDTO))
            }
            else -> {
                val jsonObject = apiResponse as JSONObject
                dispatchJsonResponse(jsonObject)
            }
        }
    }

    /**
     * Called on successful task completion.
     * @param result - the result of the task
     */
    override fun onSuccess(result: Any?) {
        (this.target as CountDownLatch).countDown()
    }

    /**
     * The bytes go most significant first, so 0x01020304 is written as 01 02 03 04 and -1 as FF FF
     * FF FF. write(Int) keeps only the low 8 bits of each shift.
     */
    public fun writeInt32(i: Int) {
        // big-endian
        (this.target as ByteArrayOutputStream).write((i ushr 24).toByte().toInt())
        (this.target as ByteArrayOutputStream).write((i ushr 16).toByte().toInt())
        (this.target as ByteArrayOutputStream).write((i ushr 8).toByte().toInt())
        (this.target as ByteArrayOutputStream).write(i.toByte().toInt())
    }

    override fun test(value: Any?): Boolean {
        return when (kind) {
            12 -> {
                // this kind accepts no target object
                if (this.target != null) {
                    throw ClassCastException()
                }
                throw NullPointerException()
            }
            else -> (value as ChronoPoint).compareWith(this.target as ChronoReference) > 0
        }
    }
}
