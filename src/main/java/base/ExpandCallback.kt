package base

/** Told by an ExpandableLayout when a fold or unfold has ended. */
interface ExpandCallback {
    fun toggle()
}
