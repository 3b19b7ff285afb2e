package androidx.compose.ui.node

/**
 * Comparator whose ordering is picked by [a]; each value expects both arguments to be of one fixed
 * type and throws ClassCastException on any other.
 */
class KindComparator(@JvmField val a: Int) : Comparator<Any?> {

    override fun compare(obj: Any?, obj2: Any?): Int {
        return when (a) {
            2 -> {
                // The compared type is never created: any non-null argument fails its cast, null ones fail the null check.
                if (obj != null) {
                    throw ClassCastException()
                }
                if (obj2 != null) {
                    throw ClassCastException()
                }
                throw NullPointerException()
            }
            else -> (obj as Double).compareTo(obj2 as Double)
        }
    }
}
