package app.dispatch

/**
 * Work that waits for a screen to be ready and runs once it is.
 */
interface FragmentAttachAction {
    fun execute()
}
