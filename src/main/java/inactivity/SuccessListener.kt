package inactivity

/** Told when the retailer's inactivity countdown (InactivityTimer) runs out. */
interface SuccessListener {
    fun onSuccess()
}
