/*
 * After a 1.5-second delay, dismisses the progress dialog, hides the empty view and shows a short
 * toast reporting the fetch failure.
 */
package app.history

import android.view.View
import android.widget.Toast

import com.zalmevex.apblib.util.DialogUtil

import app.apb.error.ApbErrorResponse

import kotlinx.coroutines.delay

suspend fun showFetchErrorCoroutine(
    fragment: UtilityTranxHistoryFragment,
    errorModel: ApbErrorResponse?
) {
    delay(1500L)
    DialogUtil.dismissProgress()

    fragment.headerBinding.tvEmptyView.visibility = View.GONE
    // Appends the meta description only when errorModel, meta and description are all non-null.
    Toast.makeText(
        fragment.activity,
        "Error in Fetching Transaction list. " + ((
            if (errorModel != null && errorModel.meta != null && errorModel
                    .meta.description != null
            ) errorModel.meta.description else ""
        )),
        Toast.LENGTH_SHORT
    ).show()
}
