package complaint

import resolver.ErrorListener

/**
 * The shared defaults of the form builder screens: the one type resolver that every
 * FormItemAdapter reads when it is made.
 */
object ComplaintDefaults {
    @JvmField
    val typeResolver: ErrorListener = ErrorListener()
}
