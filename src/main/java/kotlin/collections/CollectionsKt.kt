package kotlin.collections

import androidx.compose.runtime.external.kotlinx.collections.immutable.PersistentSet
import java.util.TreeSet

/**@suppress*/
fun <T, R> A(set: TreeSet<T>, transform: (List<T>) -> R) { set.windowed(2, transform = transform) }
/**@suppress*/
fun <T, R> B(iterable: Iterable<T>, other: ArrayList<R>): List<Pair<T, R>> = iterable.zip(other)
/**@suppress*/
fun <T> a(collection: MutableCollection<in T>, elements: Iterable<T>) { collection.addAll(elements) }
/**@suppress*/
fun <T> b(collection: MutableCollection<in T>, elements: Sequence<T>) { collection.addAll(elements) }
/**@suppress*/
fun <T> c(collection: MutableCollection<in T>, elements: Array<out T>) { collection.addAll(elements) }
/**@suppress*/
fun <T> d(list: ArrayList<T>): MutableList<T> = list.asReversed()
/**@suppress*/
fun e(list: ArrayList<Float>): Double = list.average()
/**@suppress*/
fun <T> f(deque: ArrayDeque<T>, toIndex: Int, comparison: (T) -> Int): Int = deque.binarySearch(0, toIndex, comparison)
/**@suppress*/
fun <T : Comparable<T>> g(list: List<T?>, element: T?): Int = list.binarySearch(element)
/**@suppress*/fun <T> h(list: List<T>, comparison: (T) -> Int): Int = list.binarySearch(comparison = comparison)
/**@suppress*/
fun <T> i(iterable: Iterable<T>): Int = iterable.collectionSizeOrDefault(10)
/**@suppress*/fun j(range: IntRange): Int = range.count()
/**@suppress*/
fun <T> k(list: List<T>): List<T> = list.dropLast(1)
/**@suppress*/
fun <T : Any> l(iterable: Iterable<T?>, destination: MutableCollection<in T>) { iterable.filterNotNullTo(destination) }
/**@suppress*/fun <T> m(set: LinkedHashSet<T>): T = set.first()
// mask bits take the defaults: 2 separator, 64 transform; the limit is always the default
/**@suppress*/
fun <T> n(iterable: Iterable<T>, builder: StringBuilder, separator: String?, transform: ((T) -> CharSequence)?, mask: Int): Appendable = iterable.joinTo(builder, if (mask and 2 != 0) ", " else separator!!, limit = -1, transform = if (mask and 64 != 0) null else transform)
// mask bits take the defaults: 1 separator, 2 prefix, 4 postfix, 32 transform; the limit is always the default
/**@suppress*/fun <T> o(iterable: Iterable<T>, separator: String?, prefix: String?, postfix: String?, transform: ((T) -> CharSequence)?, mask: Int): String = iterable.joinToString(if (mask and 1 != 0) ", " else separator!!, if (mask and 2 != 0) "" else prefix!!, if (mask and 4 != 0) "" else postfix!!, -1, transform = if (mask and 32 != 0) null else transform)
/**@suppress*/
fun p(element: Float?): List<Float> = listOfNotNull(element)
/**@suppress*/fun <T : Comparable<T>> q(list: ArrayList<T>): T? = list.minOrNull()
/**@suppress*/fun <T> r(collection: MutableCollection<in T>, elements: Iterable<T>) { collection.removeAll(elements) }
/**@suppress*/
fun <T> s(collection: MutableCollection<in T>, elements: Sequence<T>) { collection.removeAll(elements) }
/**@suppress*/
fun <T> t(collection: MutableCollection<in T>, elements: Array<out T>) { collection.removeAll(elements) }
/**@suppress*/
fun <T> u(list: MutableList<T>, predicate: (T) -> Boolean) { list.removeAll(predicate) }
/**@suppress*/fun <T> v(builder: PersistentSet.Builder<T>, elements: Iterable<T>) { builder.retainAll(elements) }
/**@suppress*/
fun <T> w(list: ArrayList<T>): List<T> = list.shuffled()
/**@suppress*/fun x(list: ArrayList<Int>): Int = list.sum()
/**@suppress*/fun y(list: ArrayList<Byte>): ByteArray = list.toByteArray()
/**@suppress*/
fun <T> z(list: List<T>): List<List<T>> = list.windowed(20, 20, true)
