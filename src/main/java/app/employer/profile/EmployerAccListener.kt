package app.employer.profile

/**
 * Told which account row of an employer's account list was tapped.
 */
interface EmployerAccListener {
    fun onAccountClick(pos: Int)
}
