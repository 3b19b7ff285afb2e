package retry

/**
 * The poll delays, in milliseconds, that a status check falls back to when its request declares
 * no retry mode of its own; the same slabs as the other enquiry requests.
 */
object DefaultRetryPolicy {
    @JvmField
    val delays = intArrayOf(3000, 5000, 7000, 12000, 15000, 19000)
}
