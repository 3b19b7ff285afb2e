// The Compose runtime declares the canceller class internal.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_FUNCTION_RETURN_TYPE")

package app.util

import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller

import com.google.android.material.textfield.TextInputLayout

import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date

import kotlin.jvm.internal.Intrinsics
import kotlin.math.cos
import kotlin.math.sin

import kotlinx.coroutines.CoroutineScope

object CommonUtils2 {

/**
 * For v = π/2, t = 2 and base = 1, the result is 1 + 2·1 = 3.
 */
@JvmStatic
fun sinScaleOffset(v: Double, t: Double, base: Double): Double = base + t * sin(v)

@JvmStatic
fun divideByCosine(value: Double, cosineValue: Double, divisor: Double): Double {
    // Computes divisor / (cos(value) · cosineValue): value 0, cosineValue 2 and divisor 10 give 5.
    // A zero product gives infinity, or NaN when divisor is also 0.
    return (divisor.div(cos(value).times(cosineValue)))
}

/**
 * Computes r + (a − x) · y: a = 5, x = 3, y = 2 and r = 1 give 5.
 */
@JvmStatic
fun scaledOffsetDelta(a: Float, x: Float, y: Float, r: Float): Float = r + (a - x) * y

/**
 * Int addition wraps on overflow: Int.MAX_VALUE plus 1 and two zeros gives Int.MIN_VALUE.
 */
@JvmStatic
fun sumFourInts(a: Int, b: Int, c: Int, d: Int): Int = a + b + c + d

@JvmStatic
fun bundleWithInt(key: String?, value: Int): Bundle = Bundle().apply { putInt(key, value) }

@JvmStatic
fun bundleWithString(key: String?, s: String?): Bundle = Bundle().apply { putString(key, s) }

/**
 * Wraps effectScope in the Compose canceller and stores it as the composer's remembered value at
 * the current slot, so this must run during composition.
 */
@JvmStatic
fun rememberCanceller(effectScope: CoroutineScope, composer: Composer): CompositionScopedCoroutineScopeCanceller {
    val canceller = CompositionScopedCoroutineScopeCanceller(effectScope)
    composer.updateRememberedValue(canceller)
    return canceller
}

/**
 * A step of 1 gives the last element; a step of 0, or one above the size, indexes outside the
 * list.
 */
@JvmStatic
fun getFromEnd(list: List<*>, step: Int): Any? = list[list.size - step]

@JvmStatic
fun appendDifference(item: Int, item1: Int, append: java.lang.StringBuilder): String {
    // Mutates the caller's builder: a builder holding "x=" with 7 and 3 ends up holding, and
    // returns, "x=4".
    return append.append(item - item1).toString()
}

@JvmStatic
fun concatFloat(v: String, dist: Float): String = java.lang.StringBuilder(v).append(dist).toString()

@JvmStatic
fun concatInt(v: String, steps: Int): String = java.lang.StringBuilder(v).append(steps).toString()


@JvmStatic
fun concatLong(v: String, totalBytes: Long): String {
    return java.lang.StringBuilder(v).append(totalBytes).toString()
}

@JvmStatic
fun concatUri(s: String, it: Uri?): String {
    // StringBuilder.append writes a null Uri as the text "null", as it does for the null strings
    // in the helpers below.
    return java.lang.StringBuilder(s).append(it).toString()
}

@JvmStatic
fun concatThreeStrings(
    p1: String,
    connectionStateToString: String?,
    p2: String?
): String {
    return java.lang.StringBuilder(p1).append(connectionStateToString)
        .append(p2).toString()
}

@JvmStatic
fun appendCharChecked(append: java.lang.StringBuilder, s: Char, expression: String?): String {
    val result = append.append(s).toString()
    // If the value is null, this throws with expression named in the message.
    Intrinsics.checkNotNullExpressionValue(result, expression)
    return result
}

@JvmStatic
fun appendIntChar(append: java.lang.StringBuilder, code: Int, s: Char): String {
    return append.append(code).append(s).toString()
}

@JvmStatic
fun appendLongString(append: java.lang.StringBuilder, totalBytes: Long, s: String?): String {
    return append.append(totalBytes).append(s).toString()
}

@JvmStatic
fun appendTwoStrings(append: java.lang.StringBuilder, s: String?, value: String?): String {
    return append.append(s).append(value).toString()
}

// Each value is checked against null and reported by the name passed after it.
@JvmStatic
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
    // Only state is appended, to a fresh builder; the four checked values are not part of the
    // text.
    return java.lang.StringBuilder().append(state)
}

/**
 * Checks m, type, t, p0 and block in that order and throws NullPointerException for the first null
 * one, using its paired name; it then returns a new builder holding only arr.
 */
@JvmStatic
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

@JvmStatic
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

/**
 * Returns the builder rather than a String, so callers can keep appending before calling toString.
 */
@JvmStatic
fun concatIntString(a: String, count: Int, b: String?): java.lang.StringBuilder {
    return java.lang.StringBuilder(a).append(count).append(b)
}

@JvmStatic
fun concatTwoIntsStrings(a: String, count: Int, b: String?, total: Int, c: String?): java.lang.StringBuilder {
    return java.lang.StringBuilder(a).append(count).append(b).append(total).append(c)
}

@JvmStatic
fun concatStringsThree(a: String, b: String?, c: String?): java.lang.StringBuilder {
    return java.lang.StringBuilder(a).append(b).append(c)
}

/**
 * block receives a + b, and whatever it returns is dropped.
 */
@JvmStatic
fun invokeWithSum(a: Int, b: Int, block: (Int) -> Any?) { block(a + b) }

@JvmStatic
fun rejectNonNull(intent: Serializable?) {
    // Only null passes; any non-null value throws ClassCastException with no message.
    if (intent != null) throw ClassCastException()
}

@JvmStatic
fun checkNotNullTriple(
    a: CharSequence?, aName: String?,
    c: CharSequence?, cName: String?,
    b: CharSequence?, bName: String?
) {
    // The checks run in the order a, c, b, so when several values are null the exception names the
    // first one in that order.
    Intrinsics.checkNotNullParameter(a, aName)
    Intrinsics.checkNotNullParameter(c, cName)
    Intrinsics.checkNotNullParameter(b, bName)
}

// Appends both values to the builder and returns the whole text.
@JvmStatic
fun appendAndBuild(append: java.lang.StringBuilder, a: Any?, b: Any?): String = append.append(a).append(b).toString()

@JvmStatic
fun concat(append: java.lang.StringBuilder, a: String?, b: String?): String = append.append(a).append(b).toString()

// The given values are read as key, value, key, value...
@JvmStatic
fun bundleOfPairs(vararg keysAndValues: String?): Bundle {
    val bundle = Bundle()
    // The loop stops before the last index, so an odd count drops the final key and an empty call
    // adds nothing; five values give two entries. A repeated key keeps its later value.
    for (i in 0 until keysAndValues.size - 1 step 2) bundle.putString(keysAndValues[i], keysAndValues[i + 1])
    return bundle
}

/**
 * When the layout has no EditText, the safe call yields null and toString returns the text "null".
 */
@JvmStatic
fun getInputText(layout: TextInputLayout): String = layout.editText?.text.toString()

// A value of another type than the one cast to.
@JvmStatic
fun checkCast(value: Any?) {
    // Null returns normally; otherwise the exception message is the runtime class name of value.
    if (value != null) throw ClassCastException(value.javaClass.name)
}

@JvmStatic
fun bindAfterTextChanged(layout: TextInputLayout, editText: EditText) = layout.bindAfterTextChanged(editText)
}

// Typing into the field clears the error its layout shows.
fun TextInputLayout.bindAfterTextChanged(editText: EditText) {
    editText.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        // Runs after every edit, and isErrorEnabled = false also switches off the layout's error
        // display, not only its text.
        override fun afterTextChanged(s: Editable?) {
            error = null
            isErrorEnabled = false
        }
    })
}

/**
 * Behaves the same as the static form, including the "null" text when no EditText is attached.
 */
fun TextInputLayout.getInputText(): String = CommonUtils2.getInputText(this)

// The current time in the given format.
fun SimpleDateFormat.formatNow(): String = format(Date())
