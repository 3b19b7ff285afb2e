package app.cms.adapter

import android.text.TextUtils
import app.syrolio.SummaryFragment
import com.zalmevex.apblib.formbuilder.dto.Field
import com.zalmevex.apblib.formbuilder.dto.FieldText
import com.zalmevex.apblib.formbuilder.utils.FormConstants
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.Logger2

// mode 0 adjusts the EMI field against the amount limit; any other mode sums the three-column fields into the amount field
class FormRecalcTask(val owner: CMSTVSCustomAdapter, val mode:Int) :Runnable{
        override fun run() {
            when(mode){
                0 -> {
                    // Runs only after a pass in the other mode has set emiField and amountField,
                    // or the !! throws. Values that are not numbers throw here, since this branch
                    // catches nothing.
                    if(owner.amountLimit > owner.emiField!!.value.toDouble()){
                        // The limit is below the EMI entry, so defaults are restored and the EMI
                        // field takes back its base value.
                        if((owner.amountLimit < owner.emiField!!.refFieldValue.toDouble()) ){
                            owner.initDefaultValues()
                            owner.emiField!!.refValue = owner.emiField!!.value
                        }
                        else if(owner.emiField!!.refFieldValue.toDouble() < owner.emiField!!.value.toDouble()){
                            owner.emiField!!.refValue = owner.emiField!!.value
                        }
                        else if(owner.amountLimit < owner.amountField!!.refFieldValue.toDouble()){
                            // Captured before initDefaultValues so the EMI entry can be written
                            // back after it.
                            val tmp = owner.emiField!!.refFieldValue
                            owner.initDefaultValues()
                            owner.emiField!!.refValue = tmp
                        }
                        owner.isInitialized = false
                    }
                    else{
                        owner.initDefaultValues()
                        owner.emiField!!.refValue = owner.amountLimit.toString()
                        // isInitialized is true only when the EMI base value is at least the
                        // limit; the EMI then takes the whole limit.
                        owner.isInitialized = true
                    }
                    owner.handler.post(owner.recalculateRunnable)
                    owner.notifyDataSetChanged()
                    // Assumes the click listener is a SummaryFragment, or the cast throws.
                    AppUtil.hideKeyboard((owner.viewHolderClickListener as SummaryFragment).view)
                }
                else -> {
                    var tmp: Double = 0.0
                    for(i in 0 until owner.fieldList.size){
                        val field: Field = owner.fieldList[i]

                        if (field.identifier.equals("amount", ignoreCase = true)) {
                            owner.amountField = field as FieldText // amount field
                            owner.focusedPosition = i // amount field position
                        }
                        else if(field.fieldLayout == FormConstants.FIELD_LAYOUT.THREE_COLUMN){
                            val text = field as FieldText
                            // Empty fields are skipped; text that is not a number is logged and
                            // skipped by the catch.
                            if(TextUtils.isEmpty(text.refFieldValue)) continue
                            try {
                                // Set before parsing, so an EMI field is recorded even if its text
                                // is not a number.
                                if(text.identifier.equals("emi",ignoreCase = true)) owner.emiField = text
                                val value = field.refFieldValue.toDouble()
                                // Each entry is rounded up before adding: 10.2 and 5.5 give 11 + 6
                                // = 17.
                                tmp += Math.ceil(value)
                            } catch (e: java.lang.Exception) {
                                Logger2.log(owner.TAG,e.message)
                            }
                        }

                    }
                    val value :String = String.format("%.0f",tmp)
                    owner.amountField!!.refValue = value
                    // Any mismatch, over or under the limit, marks the amount field as invalid.
                    if(tmp.toLong() != owner.amountLimit)
                        owner.amountField!!.errorMsg = owner.invalidValueMessage
                    else  owner.amountField!!.errorMsg = ""
                    // Only a shortfall gets a message: limit 1000 and sum 850 shows 150.
                    if(tmp < owner.amountLimit){
                        val tmpAmount = String.format("%.0f",(owner.amountLimit - tmp))
                        (owner.viewHolderClickListener as SummaryFragment).showError( "Amount yet to be adjusted is  \u20B9${tmpAmount}")
                    }
                    // Only the amount row is redrawn.
                    owner.notifyItemChanged(owner.focusedPosition)
                }
            }
    }
}
