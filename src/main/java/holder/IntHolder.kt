package holder

/**
 * A fixed code, with a second value that defaults to 0, kept as a shared constant by the request
 * classes and screens that declare one.
 */
class IntHolder @JvmOverloads constructor(@JvmField val code: Int, @JvmField val value: Int = 0)
