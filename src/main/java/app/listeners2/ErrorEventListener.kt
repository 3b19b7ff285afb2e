/*
 * Turns a failed task into a callback event; whatever the mode, the handler gets the same constant
 * string and the exception is not passed on.
 */
package app.listeners2

import com.google.android.gms.tasks.OnFailureListener

class ErrorEventListener(
     private val eventHandler:ListenerCallback,
     private val mode : Int,

     )
    : OnFailureListener {
    override fun onFailure(e: Exception) {
        when(mode){
            0->{
                eventHandler.onEvent("00000")
            }

            else->{
               eventHandler.onEvent("00000")
            }
        }

    }
}
