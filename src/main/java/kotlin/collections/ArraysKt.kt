package kotlin.collections

import androidx.compose.ui.`Actual_jvmKt$tryPopulateReflectively$$inlined$sortedBy$1`
import java.io.IOException

/**@suppress*/fun A(array: IntArray, toIndex: Int) = array.sort(0, toIndex)
/**@suppress*/fun B(array: LongArray, toIndex: Int) = array.sort(0, toIndex)
/**@suppress*/fun C(array: FloatArray, toIndex: Int) = array.sortDescending(0, toIndex)
/**@suppress*/fun D(array: IntArray, toIndex: Int) = array.sortDescending(0, toIndex)
/**@suppress*/fun E(array: LongArray, toIndex: Int) = array.sortDescending(0, toIndex)
/**@suppress*/ fun <T> F(array: Array<T>, comparator: Comparator<in T>, toIndex: Int) = array.sortWith(comparator, 0, toIndex)
/**@suppress*/ fun <T> G(array: Array<out T>, comparator: `Actual_jvmKt$tryPopulateReflectively$$inlined$sortedBy$1`<T>): List<T> = array.sortedWith(comparator)
/**@suppress*/fun a(array: FloatArray, element: Float) = array.binarySearch(element)
/**@suppress*/fun b(array: CharArray, destination: CharArray, destinationOffset: Int, startIndex: Int, endIndex: Int) { array.copyInto(destination, destinationOffset, startIndex, endIndex) }
/**@suppress*/fun c(array: FloatArray, destination: FloatArray, destinationOffset: Int, startIndex: Int, endIndex: Int) { array.copyInto(destination, destinationOffset, startIndex, endIndex) }
/**@suppress*/fun d(array: IntArray, destination: IntArray, destinationOffset: Int, startIndex: Int, endIndex: Int) { array.copyInto(destination, destinationOffset, startIndex, endIndex) }
/**@suppress*/fun e(array: LongArray, destination: LongArray, destinationOffset: Int, startIndex: Int, endIndex: Int) { array.copyInto(destination, destinationOffset, startIndex, endIndex) }
/**@suppress*/fun f(array: ShortArray, destination: ShortArray, destinationOffset: Int, startIndex: Int, endIndex: Int) { array.copyInto(destination, destinationOffset, startIndex, endIndex) }
/**@suppress*/
fun g(array: ByteArray, destination: ByteArray, startIndex: Int, endIndex: Int) { array.copyInto(destination, startIndex = startIndex, endIndex = endIndex) }
/**@suppress*/
fun h(array: LongArray, destination: LongArray, destinationOffset: Int) { array.copyInto(destination, destinationOffset) }
// mask bit 2 takes the default destinationOffset, bit 8 the default endIndex
/**@suppress*/
fun i(array: FloatArray, destination: FloatArray, destinationOffset: Int, endIndex: Int, mask: Int) = array.copyInto(destination, if (mask and 2 != 0) 0 else destinationOffset, 0, if (mask and 8 != 0) array.size else endIndex)
// mask bit 2 takes the default destinationOffset, bit 8 the default endIndex
/**@suppress*/
fun j(array: IntArray, destination: IntArray, destinationOffset: Int, endIndex: Int, mask: Int) = array.copyInto(destination, if (mask and 2 != 0) 0 else destinationOffset, 0, if (mask and 8 != 0) array.size else endIndex)
// mask bit 2 takes the default destinationOffset, bit 8 the default endIndex
/**@suppress*/
fun <T> k(array: Array<out T>, destination: Array<T>, destinationOffset: Int, endIndex: Int, mask: Int): Array<T> = array.copyInto(destination, if (mask and 2 != 0) 0 else destinationOffset, 0, if (mask and 8 != 0) array.size else endIndex)
/**@suppress*/
fun <T> l(array: Array<out T>): List<T> = array.drop(2)
/**@suppress*/fun m(array: FloatArray) = array.fill(0.0f)
// mask bit 4 takes the default toIndex
/**@suppress*/fun n(array: IntArray, element: Int, toIndex: Int, mask: Int) = array.fill(element, 0, if (mask and 4 != 0) array.size else toIndex)
/**@suppress*/fun o(array: LongArray) = array.fill(-9187201950435737472L)
/**@suppress*/
fun p(array: Array<Any?>) = array.fill(null)
/**@suppress*/fun q(array: IntArray): Int? = array.getOrNull(0)
/**@suppress*/
fun <T> r(array: Array<out T>, builder: StringBuilder, transform: ((T) -> CharSequence)?) { array.joinTo(builder, prefix = "<", postfix = ">", transform = transform) }
/**@suppress*/@Throws(IOException::class) fun s(array: ByteArray, transform: ((Byte) -> CharSequence)?) = array.joinToString(":", transform = transform)
/**@suppress*/
fun t(array: DoubleArray) = array.joinToString(",", "[", "]")
/**@suppress*/fun u(array: FloatArray) = array.joinToString(",", "[", "]")
// mask bits take the defaults: 1 separator, 2 prefix, 4 postfix; the limit is always the default
/**@suppress*/
fun v(array: IntArray, separator: String?, prefix: String?, postfix: String?, mask: Int) = array.joinToString(if (mask and 1 != 0) ", " else separator!!, if (mask and 2 != 0) "" else prefix!!, if (mask and 4 != 0) "" else postfix!!, -1)
/**@suppress*/fun w(array: LongArray) = array.joinToString(",", "[", "]")
// mask bits take the defaults: 1 separator, 2 prefix, 4 postfix; the limit is always the default
/**@suppress*/fun <T> x(array: Array<out T>, separator: String?, prefix: String?, postfix: String?, mask: Int) = array.joinToString(if (mask and 1 != 0) ", " else separator!!, if (mask and 2 != 0) "" else prefix!!, if (mask and 4 != 0) "" else postfix!!, -1)
/**@suppress*/fun y(array: ShortArray) = array.joinToString(",", "[", "]")
/**@suppress*/fun z(array: FloatArray, toIndex: Int) = array.sort(0, toIndex)
