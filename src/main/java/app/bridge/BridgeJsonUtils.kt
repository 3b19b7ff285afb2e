package app.bridge

/**
 * Log tags named after the class of the object that logs.
 */
object BridgeJsonUtils {

    @JvmStatic
    fun tagOf(owner: Any): String = owner.javaClass.simpleName
}
