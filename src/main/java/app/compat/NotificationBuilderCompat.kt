package app.compat

/**
 * The report download calls prepare() just before it makes its API 26 notification builder. The
 * code reads no result from it and nothing in the tree says that it did more, so it changes no state.
 */
object NotificationBuilderCompat {
    @JvmStatic
    fun prepare() {
    }
}
