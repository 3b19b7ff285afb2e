package kotlin.collections

import androidx.compose.runtime.external.kotlinx.collections.immutable.PersistentMap
import java.util.SortedMap

/**@suppress*/
fun <K, V> a(builder: PersistentMap.Builder<K, V>, pairs: Iterable<Pair<K, V>>) { builder.putAll(pairs) }
/**@suppress*/
fun <K, V> b(
  builder: PersistentMap.Builder<K, V>,
  pairs: Sequence<Pair<K, V>>,
) { builder.putAll(pairs) }
/**@suppress*/
fun <K, V> c(builder: PersistentMap.Builder<K, V>, pairs: Array<out Pair<K, V>>) { builder.putAll(pairs) }
/**@suppress*/
fun <K, V> d(map: SortedMap<K, V>): List<Pair<K, V>> = map.toList()
