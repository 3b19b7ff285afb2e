// The Compose runtime declares the canceller class internal.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util

import android.net.Uri
import android.os.Bundle

import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller

import java.io.Serializable

import kotlin.jvm.internal.Intrinsics
import kotlin.math.cos
import kotlin.math.sin

import kotlinx.coroutines.CoroutineScope

fun sinScaleOffset(v: Double, t: Double, base: Double): Double = base + t * sin(v)

fun divideByCosine(value: Double, cosineValue: Double, divisor: Double): Double {
    return (divisor.div(cos(value).times(cosineValue)))
}

fun scaledOffsetDelta(a: Float, x: Float, y: Float, r: Float): Float = r + (a - x) * y

fun sumFourInts(a: Int, b: Int, c: Int, d: Int): Int = a + b + c + d

fun bundleWithInt(key: String?, value: Int): Bundle = Bundle().apply { putInt(key, value) }

fun bundleWithString(key: String?, s: String?): Bundle = Bundle().apply { putString(key, s) }

fun rememberCanceller(effectScope: CoroutineScope, composer: Composer): CompositionScopedCoroutineScopeCanceller {
    val canceller = CompositionScopedCoroutineScopeCanceller(effectScope)
    composer.updateRememberedValue(canceller)
    return canceller
}

fun getFromEnd(list: List<*>, step: Int): Any? = list[list.size - step]

fun appendDifference(item: Int, item1: Int, append: java.lang.StringBuilder): String {
    return append.append(item - item1).toString()
}

fun concatFloat(v: String, dist: Float): String = java.lang.StringBuilder(v).append(dist).toString()

fun concatInt(v: String, steps: Int): String = java.lang.StringBuilder(v).append(steps).toString()


fun concatLong(v: String, totalBytes: Long): String {
    return java.lang.StringBuilder(v).append(totalBytes).toString()
}

fun concatUri(s: String, it: Uri?): String {
    return java.lang.StringBuilder(s).append(it).toString()
}

fun concatThreeStrings(
    p1: String,
    connectionStateToString: String?,
    p2: String?
): String {
    return java.lang.StringBuilder(p1).append(connectionStateToString)
        .append(p2).toString()
}

fun appendCharChecked(append: java.lang.StringBuilder, s: Char, expression: String?): String {
    val result = append.append(s).toString()
    Intrinsics.checkNotNullExpressionValue(result, expression)
    return result
}

fun appendIntChar(append: java.lang.StringBuilder, code: Int, s: Char): String {
    return append.append(code).append(s).toString()
}

fun appendLongString(append: java.lang.StringBuilder, totalBytes: Long, s: String?): String {
    return append.append(totalBytes).append(s).toString()
}

fun appendTwoStrings(append: java.lang.StringBuilder, s: String?, value: String?): String {
    return append.append(s).append(value).toString()
}

// Each value is checked against null and reported by the name passed after it.
fun checkAndAppendFour(
    p0: CharSequence?, p0Name: String?,
    p1: CharSequence?, p1Name: String?,
    p2: CharSequence?, p2Name: String?,
    p3: CharSequence?, p3Name: String?,
    state: CharSequence?
): StringBuilder {
    Intrinsics.checkNotNullParameter(p0, p0Name)
    Intrinsics.checkNotNullParameter(p1, p1Name)
    Intrinsics.checkNotNullParameter(p2, p2Name)
    Intrinsics.checkNotNullParameter(p3, p3Name)
    return java.lang.StringBuilder().append(state)
}

fun checkAndAppendFive(
    m: CharSequence?, mName: String?,
    type: CharSequence?, typeName: String?,
    t: CharSequence?, tName: String?,
    p0: CharSequence?, p0Name: String?,
    block: Function2<*, *, *>?, blockName: String?,
    arr: CharSequence?
): StringBuilder {
    Intrinsics.checkNotNullParameter(m, mName)
    Intrinsics.checkNotNullParameter(type, typeName)
    Intrinsics.checkNotNullParameter(t, tName)
    Intrinsics.checkNotNullParameter(p0, p0Name)
    Intrinsics.checkNotNullParameter(block, blockName)
    return java.lang.StringBuilder().append(arr)
}

fun checkAndAppendThree(
    m: CharSequence?, mName: String?,
    type: CharSequence?, typeName: String?,
    t: CharSequence?, tName: String?,
    block: Function2<*, *, *>?, blockName: String?,
    status: CharSequence?
): StringBuilder {
    Intrinsics.checkNotNullParameter(m, mName)
    Intrinsics.checkNotNullParameter(type, typeName)
    Intrinsics.checkNotNullParameter(t, tName)
    Intrinsics.checkNotNullParameter(block, blockName)
    return java.lang.StringBuilder().append(status)
}

fun concatIntString(a: String, count: Int, b: String?): java.lang.StringBuilder {
    return java.lang.StringBuilder(a).append(count).append(b)
}

fun concatTwoIntsStrings(a: String, count: Int, b: String?, total: Int, c: String?): java.lang.StringBuilder {
    return java.lang.StringBuilder(a).append(count).append(b).append(total).append(c)
}

fun concatStringsThree(a: String, b: String?, c: String?): java.lang.StringBuilder {
    return java.lang.StringBuilder(a).append(b).append(c)
}

fun invokeWithSum(a: Int, b: Int, block: (Int) -> Any?) { block(a + b) }

fun rejectNonNull(intent: Serializable?) {
    if (intent != null) throw ClassCastException()
}

fun checkNotNullTriple(
    a: CharSequence?, aName: String?,
    c: CharSequence?, cName: String?,
    b: CharSequence?, bName: String?
) {
    Intrinsics.checkNotNullParameter(a, aName)
    Intrinsics.checkNotNullParameter(c, cName)
    Intrinsics.checkNotNullParameter(b, bName)
}
