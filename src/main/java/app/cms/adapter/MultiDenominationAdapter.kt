/*
 * Shows one card per CmsTransactionData item. The card lists that item's form fields as read-only
 * label and value pairs, followed by add and edit denomination buttons. The buttons' state depends
 * on the item's denominationJson. If it is non-empty, the add button turns green and disabled and
 * the edit button appears; otherwise add stays active and edit stays hidden. Both buttons call the
 * listener's openPanValidation with the position, the form data and the JSON, which is read
 * through a shared reference.
 */
package app.cms.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.ToolbarBinding
import app.navigation.BackHandler
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.cms.dto.CmsTransactionData
import com.zalmevex.apblib.formbuilder.utils.FormBuilderUtils
import com.pridelor.merchant.R
import kotlin.jvm.internal.Ref

class MultiDenominationAdapter(
        context: FragmentActivity,
        multiDenominationData: List<CmsTransactionData>,
        cmsAddDenominationInterface: BackHandler
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val context = context
    val items: List<CmsTransactionData> = multiDenominationData
    /**
     * Receives openPanValidation calls from MultiDenominationClickListener when either button is
     * clicked.
     */
    val listener = cmsAddDenominationInterface
    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_multi_denomination, parent, false)
        // binds the item's child views, remembering the id of the first one that is missing
        var missingId = R.id.btnAddDenomination
        val addDenominationButton = ViewBindings.findChildViewById<Button>(view, R.id.btnAddDenomination)
        if (addDenominationButton != null) {
            missingId = R.id.btnEditDenomination
            val editDenominationButton = ViewBindings.findChildViewById<Button>(view, R.id.btnEditDenomination)
            if (editDenominationButton != null) {
                missingId = R.id.card_info_account_tds
                val card = ViewBindings.findChildViewById<CardView>(view, R.id.card_info_account_tds)
                if (card != null) {
                    missingId = R.id.ll_list_multi_deno
                    val listLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_list_multi_deno)
                    if (listLayout != null) {
                        // The root must be a RelativeLayout. The card is passed to the binding but
                        // the view holder does not expose it.
                        return MultiDenominationViewHolder(ToolbarBinding(view as RelativeLayout, addDenominationButton, editDenominationButton, card, listLayout))
                    }
                }
            }
        }
        // Puts the missing child's resource name into the exception message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as MultiDenominationViewHolder).apply {
            // Holders are reused, so fields added for an earlier item are cleared first; otherwise
            // rows would stack up across binds.
            container.removeAllViews()
            editButton.visibility = View.GONE
            items[position].fieldFormData.forEach { (entry, value) ->
                val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                // Inflated without a parent, so the layout parameters on the item layout's root
                // are not applied before addView.
                val formField = inflater.inflate(R.layout.item_form_editable_2, null)
                val labelView = formField.findViewById<TextView>(R.id.item_form_input_text_label)
                val inputView = formField.findViewById<EditText>(R.id.item_form_input_text_editText)
                labelView.text = FormBuilderUtils.toTitleCase(entry)
                inputView.setText(value)
                // With no background and no focus, click or long-click, the value is shown as
                // plain read-only text.
                inputView.background = null
                inputView.isFocusableInTouchMode = false
                inputView.isFocusable = false
                inputView.setTextColor(ContextCompat.getColor(ApblApplication.appContext, R.color.text_label))
                inputView.isLongClickable = false
                inputView.isClickable = false
                container.addView(formField)
            }
            // One reference is shared by both button listeners, so they read the value this bind
            // leaves in it, including "" in place of null.
            val jsonString: Ref.ObjectRef<String> = Ref.ObjectRef()
            jsonString.element = items[position].denominationJson
            // On the first bind the button's original background is saved in a tag keyed by its
            // own id. It is restored on every bind, so a recycled holder that had turned green
            // starts from the original again.
            if (addButton.getTag(R.id.btnAddDenomination) == null) addButton.setTag(R.id.btnAddDenomination, addButton.background)
            (addButton.getTag(R.id.btnAddDenomination) as? Drawable)?.let { addButton.background = it }
            addButton.text = context.resources.getString(R.string.add_denomination)
            addButton.isEnabled = true
            // Null JSON becomes "" with the add button left active; empty JSON keeps "add" with
            // edit hidden; non-empty shows "added" in green, disables add and shows edit.
            if(jsonString.element != null) {
                if(jsonString.element!!.isNotEmpty()) {
                    addButton.text = context.resources.getString(R.string.denomination_added)
                    editButton.visibility = View.VISIBLE
                    addButton.setBackgroundResource(R.drawable.round_corner_green)
                    addButton.isEnabled = false
                }else {
                    addButton.text = context.resources.getString(R.string.add_denomination)
                    editButton.visibility = View.GONE
                }
            }else {
                jsonString.element = ""
            }
            // Add and edit both open the same flow for this position; once add is disabled, only
            // edit can be clicked.
            addButton.setOnClickListener(MultiDenominationClickListener(adapter = this@MultiDenominationAdapter, position = position, jsonString = jsonString))
            editButton.setOnClickListener(MultiDenominationClickListener(adapter = this@MultiDenominationAdapter, position = position, jsonString = jsonString))
        }

    }

}
