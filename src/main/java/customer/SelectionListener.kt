/*
 * Routes spinner selection callbacks to different screens and views by kind. target is cast to the
 * type that kind expects, so the pair given at construction must match, or the first callback
 * throws ClassCastException. onItemSelected usually copies the position into a field of the target
 * and then shows, hides, fills or clears related inputs. onNothingSelected resets the stored
 * selection only for kinds 0, 3, 6, 8 and 9 and ignores the rest. Kind 10 accepts any (Int) ->
 * Unit and just forwards the position.
 */
package customer

import android.text.InputFilter
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ProfileHeaderBinding
import com.zalmevex.apblib.view.SpinnerView
import com.zalmevex.apblib.util.ApbLogger
import com.zalmevex.apblib.view.CorrespondenceAddrView
import com.zalmevex.apblib.view.DropdownView
import com.garnerex.retailer.core.customview.RegularEditText
import com.pridelor.merchant.R
import com.ralbevex.syrovex.ui.SyroVexShopDetailsFragment
import app.debitcard.ui.DebitCardInstaDetailFragment
import onboarding.RetailerSummaryFragment
import app.onboarding.OnboardPoiFragment
import app.auth.session.IdDocumentType
import app.profile.ui.AddNewDocumentFragment
import app.recharge.RechargeDthFragment
import app.recharge.RechargeMobileFragment
import app.auth.number.CustomerProofFragment

class SelectionListener(val target: Any, val kind: Int) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (kind) {
            // This mirrors CustomerSoaFragment.onClick. With 4 labels, position 1 (current year)
            // shows the date fields and email, positions 2 and 3 show only email, and 0 hides
            // everything. With 3 labels, positions 1 and 2 show email only.
            0 -> (target as CustomerSoaFragment).apply {
                selectedAction = position
                when ((spinnerData[0] as ArrayList<*>).size) {
                    4 -> when (position) {
                        0 -> {
                            fromDateLayout.visibility = View.GONE
                            toDateLayout.visibility = View.GONE
                            emailLayout.visibility = View.GONE
                        }

                        1 -> {
                            fromDateLayout.visibility = View.VISIBLE
                            toDateLayout.visibility = View.VISIBLE
                            emailLayout.visibility = View.VISIBLE
                        }

                        2, 3 -> {
                            fromDateLayout.visibility = View.GONE
                            toDateLayout.visibility = View.GONE
                            emailLayout.visibility = View.VISIBLE
                        }
                    }

                    3 -> when (position) {
                        0 -> {
                            fromDateLayout.visibility = View.GONE
                            toDateLayout.visibility = View.GONE
                            emailLayout.visibility = View.GONE
                        }

                        1, 2 -> {
                            fromDateLayout.visibility = View.GONE
                            toDateLayout.visibility = View.GONE
                            emailLayout.visibility = View.VISIBLE
                        }
                    }
                }
            }
            // Position 0 of cardTypeLabels is a placeholder with no inventory row, so later rows
            // are read at position-1. For example, position 2 reads inventoryDetails[1].
            1 -> (target as DebitCardInstaDetailFragment).apply {
                responseDTO = cardTypeLabels[position]
                if (position == 0) {
                    binding!!.dataLayout.visibility = View.GONE
                    (binding!!.cardCountText as TextView).visibility = View.GONE
                    (binding!!.etLoginCredentialMobile as EditText).setText("")
                } else {
                    // remainingQty fills the count text and the prefilled value. Its first run of
                    // digits also sets the field's maximum length: "150" allows 3 characters, and
                    // text without digits allows 0.
                    val remainingQty = inventoryDetails[position - 1].remainingOrderableQty.toString()
                    costPerCard = inventoryDetails[position - 1].cardCost.toString()
                    (binding!!.cardCountText as TextView).text = "$cardText $remainingQty $cards"
                    (binding!!.etLoginCredentialMobile as EditText).filters =
                        arrayOf(InputFilter.LengthFilter(Regex("\\d+").find(remainingQty)?.value?.length ?: 0))
                    remaningqu = remainingQty
                    inventoryDetails[position - 1].unsoldInventoryQty!!.toInt()
                    (binding!!.etLoginCredentialMobile as EditText).setText(inventoryDetails[position - 1].remainingOrderableQty.toString())
                    binding!!.dataLayout.visibility = View.VISIBLE
                    (binding!!.cardCountText as TextView).visibility = View.VISIBLE
                }
            }

            // A negative position passes null with false, and any other position passes the
            // matching documentTypes entry with true.
            2 -> (target as OnboardPoiFragment).apply {
                if (position >= 0) {
                    OnboardPoiFragment.applyDocumentType(this, documentTypes[position], true)
                } else {
                    OnboardPoiFragment.applyDocumentType(this, null, false)
                }
            }

            3 -> (target as CustomerProofFragment).apply {
                // The index changes and the header spinner error is cleared only for a new,
                // non-negative position.
                if (position != selectedLanguageIndex && position >= 0) {
                    selectedLanguageIndex = position
                    ((binding!!.labelView as ProfileHeaderBinding).tvHeader as SpinnerView).setError(null)
                }
            }

            4 -> {
                val fragment = target as RechargeMobileFragment
                // A negative position resets the circle to -1. The amount is cleared on every
                // callback, even when the same circle is reselected.
                if (position < 0) {
                    fragment.selectedCircleIndex = -1
                } else {
                    if (fragment.selectedCircleIndex != position && position >= 0) {
                        fragment.selectedCircleIndex = position
                    }
                }
                fragment.amountLayout.editText!!.setText("")
            }

            5 -> (target as RechargeDthFragment).apply {
                // The error text is hidden before each decision. A negative position resets the
                // operator and hides both the BBPS image and the recharge button.
                rootView.findViewById<View>(R.id.tv_recharge_dth_error).visibility = View.GONE
                if (position < 0) {
                    selectedOperatorIndex = -1
                    rootView.findViewById<View>(R.id.img_recharge_dth_bbps).visibility = View.GONE
                    rootView.findViewById<View>(R.id.btn_recharge_dth).visibility = View.GONE
                } else if (selectedOperatorIndex != position && position >= 0) {
                    selectedOperatorIndex = position
                    rootView.findViewById<View>(R.id.btn_recharge_dth).visibility = View.VISIBLE
                    // A present biller is not of the type expected here
                    if (billerResponse.billers[position] != null) {
                        throw ClassCastException()
                    }
                    rootView.findViewById<Button>(R.id.btn_recharge_dth).setText(R.string.btn_recharge_now)
                    throw NullPointerException()
                }
            }

            6 -> (target as CorrespondenceAddrView).apply {
                // A negative position clears the selected type instead of indexing idTypes.
                if (position >= 0) {
                    selectedIdType = idTypes[position] as IdDocumentType
                } else {
                    selectedIdType = null
                }
            }

            7 -> {
                val dropdownView = target as DropdownView
                dropdownView.spinner.apply {
                    // Removes the leading default option once a real item is chosen. The check on
                    // item 0 makes this happen only once. setSelection(position - 1) keeps the
                    // same item selected after the shift; for example, choosing position 3 leaves
                    // that item at position 2.
                    if (adapter != null && selectedItem != null) {
                        val defaultOption = dropdownView.defaultOption
                        val selectedItem = selectedItem
                        if (selectedItem != defaultOption && getItemAtPosition(0) == defaultOption) {
                            dropdownView.items.removeAt(0)
                            dropdownView.refreshAdapter()
                            setSelection(position - 1)
                        }
                    }
                }
            }

            8 -> {
                val fragment = target as AddNewDocumentFragment
                (fragment.binding.rlHeaderMain as ConstraintLayout).visibility = View.GONE
                // Position 0 disables the top field and clears inputLayout.
                if (position != 0) {
                    (fragment.binding.llHeaderInnerTopFields as RegularEditText).isEnabled = true
                    fragment.selectedDocType = position
                    // A present attachment is not of the type expected here
                    if (fragment.attachments[position] != null) {
                        throw ClassCastException()
                    }
                    throw NullPointerException()
                }
                (fragment.binding.llHeaderInnerTopFields as RegularEditText).isEnabled = false
                fragment.inputLayout.removeAllViews()
            }

            9 -> (target as RetailerSummaryFragment).apply {
                // -1 is stored as is, but only a real position reads the item. Commas are
                // stripped, so "Home, Kitchen" becomes "Home Kitchen".
                categoryIndex = position
                if (position != -1) {
                    ApbLogger.debug("selectedCategory", "Name ${categoryIndex}")
                    which = binding!!.spinnerCategory.getItemAtPosition(categoryIndex).toString()
                        .replace(",", "")
                    ApbLogger.debug("selectedCategory", "selectedCategory" + which)
                }
            }

            10 -> {
                // The cast is unchecked; the function is called with the raw position, which may
                // be negative.
                val t = target as (Int) -> Unit
                t(position)
            }

            11 -> (target as SyroVexShopDetailsFragment).apply {
                selectedSubCategoryPosition = position
                // The name comes from the spinner's current selectedItem, not from parent.
                selectedSubCategoryName = (binding.leadingIcon as Spinner).selectedItem.toString()
            }

            else -> Unit
        }
    }

    /**
     * Only kinds 0, 3, 6, 8 and 9 clear their stored selection or inputs; the other kinds leave
     * their last state in place.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {
        when (kind) {
            0 -> (target as CustomerSoaFragment).apply {
                selectedAction = -1
                fromDateLayout.visibility = View.GONE
                toDateLayout.visibility = View.GONE
                emailLayout.visibility = View.GONE
            }

            1 -> Unit
            2 -> Unit
            3 -> (target as CustomerProofFragment).selectedLanguageIndex = -1
            6 -> (target as CorrespondenceAddrView).selectedIdType = null
            4, 5, 7 -> Unit
            8 -> (target as AddNewDocumentFragment).apply {
                inputLayout.removeAllViews()
            }

            9 -> (target as RetailerSummaryFragment).categoryIndex = -1
            10, 11 -> Unit
        }
    }
}
