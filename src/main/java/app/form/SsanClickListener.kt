/*
 * Handles clicks on an SSAN input row. Type 0 runs the holder's validation. Any other type either
 * asks FormManager to load the options when there are none, or makes the input and its layout
 * focusable again.
 */
package app.form

import android.view.View
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.formbuilder.dto.FieldSearchableText
import com.zalmevex.apblib.util.AppUtil
import com.pridelor.merchant.R
import app.form.state.FormManager

class SsanClickListener (val owner: SsanInputViewHolder, val type : Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> owner.validateInput()
            else -> {
                val field: FieldSearchableText = owner.mField
                // With a null or empty option list, only a snackbar and a load request happen. The
                // dropdown adapter is built in bind2, so loaded options appear only after the next
                // bind.
                if (field.ssanDataList == null || field.ssanDataList.size == 0) {
                    AppUtil.showSnackbar(owner.autoCompleteView, ApblApplication.appContext.getString(R.string.we_are_unable_to_fetch_the_options))
                    FormManager.loadSearchable(owner.mField)
                } else {
                    owner.autoCompleteView.isFocusable = true
                    owner.inputLayout.isFocusable = true
                }
            }
        }
    }
}
