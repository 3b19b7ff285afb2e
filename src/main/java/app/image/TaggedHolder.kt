/*
 * Pairs a value with an integer kind that picks its behavior: as an action it dismisses the
 * dialog, as a deferred source it runs a bank list request that reports to the given emitter, and
 * with kind 18 it prints a list one entry per line.
 */
package app.image

import com.zalmevex.apblib.response.GenerateOTPResponse
import com.zalmevex.apblib.util.DialogUtil

import app.function.Action
import app.deferred.Deferrable

import app.network6.CombinedResponseListener

import app.network8.SingleEmitterListener
import app.network8.SingleSourceFactory
import app.api.request4.BankListRequest
import app.net.callback.SingleResponseListener

class TaggedHolder: Action, Deferrable
{
    @JvmField
    val kind: Int

    @JvmField
    var value: Any? = null


    constructor(response: GenerateOTPResponse)
    {
        kind = 5
        value = response
    }
    constructor(value: Any?, kind: Int)
    {
        this.kind = kind
        this.value = value
    }
    override fun accept(value: Any?) {
        // Both branches dismiss the dialog, so the argument and kind do not change the result.
        when (kind) {
            3 -> DialogUtil.dismissDialog()
            else -> DialogUtil.dismissDialog()
        }
    }
    override fun subscribe(emitter: io.reactivex.internal.operators.single.a_2)
    {
        val listener: CombinedResponseListener
        // Value must be a SingleSourceFactory or the cast throws; its kind 0 picks
        // SingleEmitterListener, any other kind SingleResponseListener.
        when ((value as SingleSourceFactory).kind) {
            0 ->{listener = SingleEmitterListener(emitter,0)} else -> {
                listener = SingleResponseListener(emitter,1)
            }
        }
        BankListRequest(listener).execute()
    }
    override fun toString(): String {
        // Example: a list of "a" and "b" gives "a\nb\n"; a null value gives an empty string.
        if (kind == 18) {
            val builder = StringBuilder()
            if (value as List<*>? != null) {
                val iterator = (value as List<*>).iterator()
                while (iterator.hasNext()) {
                    val entry = iterator.next()
                    builder.append(entry.toString())
                    builder.append('\n')
                }
            }
            return builder.toString()
        } else {
            return super.toString()
        }
    }
}
