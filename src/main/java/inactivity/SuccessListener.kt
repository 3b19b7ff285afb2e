package inactivity

/** Told when the retailer's inactivity countdown (InactivityTimer) runs out. */
interface SuccessListener {
    fun onSuccess()

    /** The retailer home overrides it with nothing; the countdown does not call it. */
    fun onIdle() {}
}
