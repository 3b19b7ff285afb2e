package callback

/**
 * A yes/no test of one value (CommonUtils2.callWithNull asks it about null).
 */
fun interface RequestCallback {
    fun test(value: Any?): Boolean
}
