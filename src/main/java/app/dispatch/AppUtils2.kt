/*
 * Small top-level helpers, exposed to Java under the class name AppUtils2. Several of them start
 * or extend a Compose PathBuilder and return either the builder, so more commands can follow, or
 * its node list once the subpath is closed. The rest do unsigned and range arithmetic, string
 * building, list-in-map creation, toasts and task submission. None of these helpers keeps state of
 * its own. Each path helper works only on the builder it is given, so the builder's current point
 * after one call is where the next relative command starts.
 */
@file:JvmName("AppUtils2")

package app.dispatch

import android.content.Context
import android.widget.Toast
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode
import com.zalmevex.apblib.response.APBCommonRestResponse
import com.android.volley.VolleyError
import com.google.android.material.textfield.TextInputLayout
import app.kyc.model.LanguageRequest
import app.network5.FetchProfileTask
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.concurrent.ThreadPoolExecutor
import kotlin.UByte
import kotlin.UByteArray
import kotlin.UInt
import kotlin.UIntArray
import kotlin.ULong
import kotlin.ULongArray
import kotlin.ranges.IntRange

/**
 * Starts a subpath at (a, b) and draws an absolute line to (c, d). The subpath is left open so the
 * caller can keep adding commands.
 */
fun createLinePath(a: Float, b: Float, c: Float, d: Float): PathBuilder {
    val pathBuilder = PathBuilder()
    pathBuilder.moveTo(a, b)
    pathBuilder.lineTo(c, d)
    return pathBuilder
}

/**
 * Both points are absolute. close() then joins the last point back to the start of the current
 * subpath, so one call adds two drawn edges and a closing edge.
 */
fun closePolyline(b: PathBuilder, x1: Float, y1: Float, x2: Float, y2: Float): List<PathNode> {
    b.lineTo(x1, y1)
    b.lineTo(x2, y2)
    b.close()
    return b.nodes
}

/**
 * Both pairs are offsets from the current point. The first control point is the reflection of the
 * previous curve's second control point, and x1, y1 give the second control point while x2, y2
 * give the end.
 */
fun closeWithCurve(b: PathBuilder, x1: Float, y1: Float, x2: Float, y2: Float): List<PathNode> {
    b.reflectiveCurveToRelative(x1, y1, x2, y2)
    b.close()
    return b.nodes
}

/**
 * Returns the x that solves a·b + d·x = c. For example, a=2, b=3, c=10, d=2 gives (10−6)/2 = 2.
 * With d = 0 the Double division yields Infinity or NaN rather than throwing.
 */
fun solveLinearEquation(a: Double, b: Double, c: Double, d: Double): Double {
    return (c - a * b) / d
}

/**
 * toUInt reinterprets a negative Int as its two's-complement bits, so the sum wraps modulo 2^32.
 * For example, 5u plus -1 gives 4u.
 */
fun addToUInt(b: UInt, c: Int): UInt {
    return b + c.toUInt()
}

/**
 * Uses the inclusive end, so 0..9 with c = 1 gives 10. The Int addition overflows silently.
 */
fun addToRangeEnd(b: IntRange, c: Int): Int {
    return b.endInclusive + c
}

fun createMovePath(a: Float, s: Float): PathBuilder {
    val pathBuilder = PathBuilder()
    pathBuilder.moveTo(a, s)
    return pathBuilder
}

/**
 * The second point is relative to the first: moveTo(1, 1) followed by lineToRelative(2, 3) ends at
 * (3, 4).
 */
fun createRelativeLinePath(x1: Float, y1: Float, x2: Float, y2: Float): PathBuilder {
    val pathBuilder = PathBuilder()
    pathBuilder.moveTo(x1, y1)
    pathBuilder.lineToRelative(x2, y2)
    return pathBuilder
}

fun <T> wrapVolleyError(
    error:      VolleyError,
    message:    String,
    cause:      VolleyError
): APBCommonRestResponse<T> {
    return APBCommonRestResponse(cause)
}

/**
 * a[i] throws IndexOutOfBoundsException for i outside 0 until a.size, before action runs.
 */
fun applyToUByte(a: UByteArray, i: Int, action: (UByte) -> Any?): Any? {
    return action(a[i])
}

fun applyToUInt(a: UIntArray, i: Int, action: (UInt) -> Any?): Any? {
    return action(a[i])
}

/**
 * Applies the given action to the element at the given index in the array and returns its result.
 */
inline fun applyToULong(a: ULongArray, i: Int, action: (ULong) -> Any?): Any? {
    return action(a[i])
}

/**
 * The !! throws NullPointerException when the layout holds no EditText.
 */
fun getInputText(a: TextInputLayout): String {
    return a.editText!!.text.toString()
}

inline fun concatStrings(a: String, b: String): String {
    return StringBuilder(a).append(b).toString()
}

/**
 * Appends to the caller's builder and returns its whole content, so repeated calls accumulate. A
 * builder holding "1," with integer 2 and ',' returns "1,2,", and a null integer appends "null".
 */
fun appendAndBuild(builder: StringBuilder, integer:Int?, separator:Char): String {
    builder.append(integer)
    builder.append(separator)
    return builder.toString()
}

/**
 * Any list already stored under key is replaced by a new empty one. The same list instance is
 * returned, so the caller fills it in place.
 */
fun <K, V> LinkedHashMap<K, ArrayList<V>>.putNewList(key: K):ArrayList<V>{
    val list:ArrayList<V> = arrayListOf()
    this[key] = list
    return list
}

fun <T, K> Iterable<T>.getIterator(coachId: String, getKey: (T) -> K, s: String):Iterator<T>{
    return this.iterator()
}

/**
 * Each offset is taken from the end of the previous segment. Starting at (0,0), offsets (1,0) and
 * (0,1) end at (1,1), and close() returns to the subpath start.
 */
inline fun closeRelativePolyline(b: PathBuilder, x1: Float, y1: Float, x2: Float, y2: Float): List<PathNode> {
    b.lineToRelative(x1, y1)
    b.lineToRelative(x2, y2)
    b.close()
    return b.nodes
}

fun noOp() {}

/**
 * Only context2, s4 and dulationTime reach the Toast. Toast.makeText needs a thread with a Looper,
 * normally the main thread.
 */
fun showToast(context: Context, s: String, context1 :Context, s1 :String, s2: String, s3 :String, context2: Context, s4 :String, dulationTime:Int) {
    Toast.makeText(context2, s4, dulationTime).show()
}

/**
 * Draws an absolute line to (x1, x2), then a vertical line by x3 relative to that point, then
 * closes the subpath.
 */
fun closeVerticalPath(pathBuilder: PathBuilder, x1: Float, x2: Float,x3:Float) {
    pathBuilder.lineTo(x1,x2)
    pathBuilder.verticalLineToRelative(x3)
    pathBuilder.close()
}

/**
 * Both destination values are offsets, not coordinates. From (2, 3) with 4 and 5, the path ends at
 * (6, 8), and the subpath is left open.
 */
fun createOrthogonalPath(
    pathBuilder: PathBuilder,
    xPoint: Float,
    yPoint: Float,
    destinationXPoint: Float,
    destinationYPoint: Float
) {
    pathBuilder.moveTo(xPoint,yPoint)
    pathBuilder.horizontalLineToRelative(destinationXPoint)
    pathBuilder.verticalLineToRelative(destinationYPoint)
}

/**
 * The task runs on one of the executor's threads, and this call returns without waiting for it.
 */
fun submitTask(languageRequest : LanguageRequest,
               executor: ThreadPoolExecutor) {
    executor.submit(FetchProfileTask(languageRequest))
}

