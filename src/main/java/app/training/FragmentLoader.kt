package app.training

/**
 * A screen that loads its content fragment when asked.
 */
interface FragmentLoader {
    fun loadFragment() {}
}
