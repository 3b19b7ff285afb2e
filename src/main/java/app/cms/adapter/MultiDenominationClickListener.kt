/*
 * Forwards an add or edit click to the adapter's listener with the row position, that item's form
 * data and the current denomination JSON.
 */
package app.cms.adapter

import android.view.View
import com.zalmevex.apblib.cms.dto.CmsTransactionData
import kotlin.jvm.internal.Ref

internal class MultiDenominationClickListener(val adapter: MultiDenominationAdapter, val position: Int, val jsonString: Ref.ObjectRef<String>) : View.OnClickListener{
    override fun onClick(view: View?) {
        adapter.listener.openPanValidation(position,
                (adapter.items[position] as CmsTransactionData).fieldFormData,
                jsonString.element!!)
    }

}
