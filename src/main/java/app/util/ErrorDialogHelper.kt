package app.util

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.ralbevex.onboarding.data.ErrorDto

/** Shows the errors of a failed onboarding answer in one dialog. */
object ErrorDialogHelper {

    /**
     * The meta description comes first, then each error's own description on a line of its own;
     * blank ones are left out. OK closes the dialog.
     */
    @JvmStatic
    fun showErrors(context: Context, errors: List<ErrorDto>?, description: String) {
        val lines = (listOf<String?>(description) + errors.orEmpty().map { it.description })
            .filter { !it.isNullOrBlank() }
        AlertDialog.Builder(context)
            .setMessage(lines.joinToString("\n"))
            .setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
            .show()
    }
}
