/*
 * Reacts to a spinner choice in a JalroNexFragment form by filling in or clearing its account name
 * field. Whatever kind holds, both callbacks take their else branch. onItemSelected reads the
 * chosen label from owner at the selected position. onNothingSelected does nothing.
 */
package app.recharge

import android.text.Editable
import android.view.View
import android.widget.AdapterView
import com.zalmevex.apblib.util.AppUtils2
import app.binding.JalroNexFormBinding
import app.jalronex.JalroNexFragment

/**
 * Owner is a List<String> and delegate is an JalroNexFragment.
 */
class SpinnerSelectionListener(
    private val kind: Int,
    private val owner: Any,
    private val delegate: Any?) :
    AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (kind) {
            else -> {
                // position indexes owner, so owner must list the same labels, in the same order,
                // as the spinner's adapter.
                val selectedValue = (owner as List<String>)[position]
                val fragment = delegate as JalroNexFragment

                // A label starting with "Self", such as "Self account", fills the name saved under
                // "retname" and locks the field. Any other label empties it and makes it editable
                // again.
                if (selectedValue.startsWith("Self")) {
                    val name = AppUtils2.getPreference("retname", "")
                    (fragment.binding!!.footerView as JalroNexFormBinding).accountNameInput.setText(Editable.Factory.getInstance().newEditable(name))
                    (fragment.binding!!.footerView as JalroNexFormBinding).accountNameInput.isEnabled = false
                } else {
                    (fragment.binding!!.footerView as JalroNexFormBinding).accountNameInput.setText(Editable.Factory.getInstance().newEditable(""))
                    (fragment.binding!!.footerView as JalroNexFormBinding).accountNameInput.isEnabled = true
                }
            }
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        when (kind) {
            else -> {

            }
        }
    }
}
