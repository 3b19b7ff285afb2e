/*
 * Runs one of two recalculations on the form adapter. Any mode other than 0 sums the three-column
 * entries into the "amount" field and records which fields are amount and EMI. It also flags the
 * amount when the total differs from the limit. Mode 0 checks the EMI entry against its original
 * value and the limit, restores defaults when needed, then queues a recalculation and redraws.
 * Mode 0 therefore needs a pass in the other mode to have run first.
 */
package app.cms.adapter

import android.text.TextUtils
import app.syrolio.SummaryFragment
import com.zalmevex.apblib.formbuilder.dto.Field
import com.zalmevex.apblib.formbuilder.dto.FieldText
import com.zalmevex.apblib.formbuilder.utils.FormConstants
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.ApbLogger

// mode 0 adjusts the EMI field against the amount limit; any other mode sums the three-column fields into the amount field
class FormRecalcTask(val owner: CMSTVSCustomAdapter, val mode:Int) :Runnable{
        override fun run() {
            when(mode){
                0 -> {
                    // Runs only after a pass in the other mode has set the EMI (lastFieldText) and
                    // amount (focusedFieldText) fields, or the !! throws. Values that are not
                    // numbers throw here, since this branch catches nothing.
                    if(owner.amountLimit > owner.lastFieldText!!.value.toDouble()){
                        // The entry is over the limit, so defaults are restored and the entry is
                        // reset to the original. With limit 5000, original 1000 and entry 6000,
                        // the entry becomes 1000.
                        if((owner.amountLimit < owner.lastFieldText!!.refFieldValue.toDouble()) ){
                            owner.initDefaultValues()
                            owner.lastFieldText!!.setRefValue(owner.lastFieldText!!.value)
                        }
                        else if(owner.lastFieldText!!.refFieldValue.toDouble() < owner.lastFieldText!!.value.toDouble()){
                            owner.lastFieldText!!.setRefValue(owner.lastFieldText!!.value)
                        }
                        else if(owner.amountLimit < owner.focusedFieldText!!.refFieldValue.toDouble()){
                            val tmp = owner.lastFieldText!!.refFieldValue
                            owner.initDefaultValues()
                            owner.lastFieldText!!.setRefValue(tmp)
                        }
                        owner.isInitialized = false
                    }
                    else{
                        // The original is at least the limit, as with limit 5000 and original
                        // 6000. Defaults are restored, the EMI entry becomes the limit and
                        // isInitialized is set to true, while the branch above sets it to false.
                        owner.initDefaultValues()
                        owner.lastFieldText!!.setRefValue(owner.amountLimit.toString())
                        owner.isInitialized = true
                    }
                    owner.handler.post(owner.recalculateRunnable)
                    owner.notifyDataSetChanged()
                    // The cast requires the adapter's click listener to be a SummaryFragment, or
                    // it throws.
                    AppUtil.hideKeyboard((owner.viewHolderClickListener as SummaryFragment).view)
                }
                else -> {
                    var tmp: Double = 0.0
                    for(i in 0 until owner.fieldList.size){
                        val field: Field = owner.fieldList[i]

                        if (field.identifier.equals("amount", ignoreCase = true)) {
                            owner.focusedFieldText = field as FieldText // amount field
                            owner.focusedPosition = i // amount field position
                        }
                        else if(field.fieldLayout == FormConstants.FIELD_LAYOUT.THREE_COLUMN){
                            val text = field as FieldText
                            // Blank entries are skipped before the emi check, so a blank EMI field
                            // is not recorded in this pass.
                            if(TextUtils.isEmpty(text.refFieldValue)) continue
                            try {
                                if(text.identifier.equals("emi",ignoreCase = true)) owner.lastFieldText = text
                                val value = field.refFieldValue.toDouble()
                                // Each entry is rounded up before it is added, so 100.2 and 50.5
                                // give 101 + 51 = 152.
                                tmp += Math.ceil(value)
                            } catch (e: java.lang.Exception) {
                                // An entry that is not a number is logged and left out of the
                                // total. An EMI field is still recorded, because that assignment
                                // comes first.
                                ApbLogger.log(owner.TAG,e.message)
                            }
                        }

                    }
                    val value :String = String.format("%.0f",tmp)
                    // The list must contain an "amount" field, or the !! throws.
                    owner.focusedFieldText!!.setRefValue(value)
                    // A difference either way sets the invalid-value message, as with a total of
                    // 152 against a limit of 200.
                    if(tmp.toLong() != owner.amountLimit)
                        owner.focusedFieldText!!.errorMsg = owner.invalidValueMessage
                    else  owner.focusedFieldText!!.errorMsg = ""
                    // Only a shortfall is reported: a limit of 200 and a total of 152 show 48.
                    if(tmp < owner.amountLimit){
                        val tmpAmount = String.format("%.0f",(owner.amountLimit - tmp))
                        (owner.viewHolderClickListener as SummaryFragment).showError( "Amount yet to be adjusted is  \u20B9${tmpAmount}")
                    }
                    // Only the amount row is redrawn here, while mode 0 redraws the whole list.
                    owner.notifyItemChanged(owner.focusedPosition)
                }
            }
    }
}
