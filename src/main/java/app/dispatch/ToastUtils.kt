package app.dispatch

import android.content.Context
import android.widget.Toast

/**
 * Shows a toast of the given length (Toast.LENGTH_SHORT or Toast.LENGTH_LONG).
 */
object ToastUtils {

    @JvmStatic
    fun showToast(context: Context, message: String, length: Int) {
        Toast.makeText(context, message, length).show()
    }
}
