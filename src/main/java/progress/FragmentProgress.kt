package progress

import android.content.Context
import androidx.fragment.app.Fragment
import com.ralbevex.onboarding.utils.ProgressLoader

/** Shows the app's loading dialog over this screen. */
fun Fragment.showProgress(context: Context) = ProgressLoader.showLoadingDialog(context, "")

/** Closes the loading dialog that showProgress opened. */
fun Fragment.hideProgress() = ProgressLoader.dismissLoadingDialog()
