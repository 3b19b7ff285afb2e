/*
 * Pairs a name with a mutable selected flag, false by default.
 */
package app.errors2

data class SelectableItem(
    val name: String,
    var selected: Boolean = false
)
