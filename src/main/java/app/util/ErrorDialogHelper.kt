package app.util

import android.content.Context
import com.ralbevex.onboarding.data.ErrorDto
import com.ralbevex.onboarding.utils.DialogUtils

/** Shows a response's errors in one dialog titled with its description. */
object ErrorDialogHelper {
    /** The error descriptions go one a line: ["A", "B"] shows "A\nB". */
    fun show(context: Context, errors: List<ErrorDto>?, description: String) {
        DialogUtils.customGenericDialog(context, errors.orEmpty().joinToString("\n") { it.description }, description)
    }
}
