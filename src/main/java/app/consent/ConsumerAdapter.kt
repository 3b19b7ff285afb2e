/*
 * Wraps a one-argument lambda as an Action so it can be handed to subscribe. The type code is
 * fixed when the adapter is built and picks a branch of accept, and every branch, else included,
 * passes t to the callback unchanged.
 */
package app.consent

import app.function.Action

class ConsumerAdapter(private val callback: (Any?) -> Unit, private val type: Int) : Action {
    override fun accept(t: Any?) {
        // ConsentViewModel builds one adapter with 0 for success and one with 1 for errors; both
        // reach the same callback path.
        when(type){
            0 ->callback(t)
            1 -> callback(t)
            2 ->callback(t)
            3 -> callback(t)
            4 ->callback(t)
            5 -> callback(t)
            6 ->callback(t)
            7 -> callback(t)
            8 ->callback(t)
            9 -> callback(t)
            10 ->callback(t)
            11 -> callback(t)
            12 ->callback(t)
            13 -> callback(t)
            14 ->callback(t)
            15 -> callback(t)
            16 ->callback(t)
            17 -> callback(t)
            18 ->callback(t)
            19 -> callback(t)
            20 ->callback(t)
            21 -> callback(t)
            22 ->callback(t)
            23 -> callback(t)
            24 ->callback(t)
            25 -> callback(t)
            26 ->callback(t)
            27 -> callback(t)
            28 ->callback(t)
            else -> callback(t)
        }
    }

}
