/*
 * Runs one of several callbacks chosen by branch, treating target as the shared state the handler
 * changes. Branches 0 to 3 copy an action title into a binding. Branch 5 adds or removes a filter
 * title in a list. Branches 6 to 8 update a fragment's selection and then refresh its adapter.
 * Each call returns Unit, and branch values with no case, such as 4, do nothing.
 */
package app.home2

import app.binding.CardRootBinding
import app.binding.ProductItemBinding
import app.binding.ServiceItemBinding
import app.binding.TitleCardBinding
import app.imei.collect.CollectReasonFragment
import app.soundbox.enquiry.SoundBoxLanguageSelectionFragment
import android.view.View
import android.widget.TextView
import com.garnerex.retailer.feature.myearnings.dto.Filters
import com.pridelor.merchant.feature.soundbox.status.models.LanguageModel
import com.pridelor.promoter.soundbox.features.collect.models.ReasonModel
import com.pridelor.promoter.soundbox.features.replace.models.LanguageModel as ReplaceLanguageModel
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import soundbox.LanguageHolder
import soundbox.replace.SoundBoxLanguageFragment
import store.SoundBoxLanguageListHelper

/**
 * Two-argument callback shared by several screens; [branch] selects which handler runs on [target].
 */
class DispatchLambda(val target: Any?, val branch: Int) : Lambda<Any?>(2),
    Function2<Any?, Any?, Any?> {
    /**
     * Each branch casts p1 and p2 to the types it expects, so passing the wrong types throws
     * ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (branch) {
            0 -> {
                // Branches 0 to 3 copy the action title into each binding's title view, so p1 must be
                // an ActionModel.
                p1 as ActionModel
                p2 as ServiceItemBinding
                val title = p1.title
                p2.nameText.text = title
            }
            1 -> {
                p1 as ActionModel
                p2 as ProductItemBinding
                p2.labelText.text = p1.title
            }
            2 -> {
                p1 as ActionModel
                p2 as TitleCardBinding
                p2.titleText.text = p1.title
            }
            3 -> {
                p1 as ActionModel
                p2 as CardRootBinding
                val title = p1.title
                p2.labelText.text = title
            }
            5 -> {
                p1 as Filters
                p2 as String
                // "pop" removes the title only if it is present, and "push" adds it only if it is
                // absent, so these calls never add a title twice. For example, pushing "A" onto
                // ["A"] leaves the list unchanged. Any other p2 string does nothing.
                if (p2 == "pop") if (((target as MutableList<Any?>).contains(p1.title))) target.remove(p1.title)
                if (p2 == "push") if (!(target as MutableList<Any?>).contains(p1.title)) target.add(p1.title)
            }
            6 -> {
                p1 as LanguageModel
                // p2 may be any Number, and it is truncated to an Int position.
                val position = (p2 as Number).toInt()
                val fragment = target as SoundBoxLanguageSelectionFragment
                LanguageHolder.updateSelection(fragment.languageList, position)
                // Logs the language title and position at SEVERE level, under the fragment's
                // simple class name.
                Logger.getLogger(SoundBoxLanguageSelectionFragment::class.java.simpleName)
                    .log(Level.SEVERE, "${p1.title} $position")
                // Redraws every row after the selection update.
                fragment.soundBoxLanguageAdapter.notifyDataSetChanged()
            }
            7 -> {
                p1 as ReasonModel
                val position = (p2 as Number).toInt()
                val fragInstance = (target as CollectReasonFragment)
                (fragInstance.reasonList.size > 0 && position != -1).apply {
                    // If the list is empty or position is -1, the method returns early and no item
                    // is notified.
                    if (!this) return Unit
                    // The new state is the inverse of p1's flag, not of the list entry's flag. For
                    // example, if p1.isSelected is true, the entry becomes false.
                    fragInstance.reasonList[position].isSelected = !p1.isSelected
                }
                fragInstance.adapter.notifyItemChanged(position)
                // The free-text field is only shown while the "Others" reason is selected
                if (fragInstance.reasonList[position].key.equals("Others", ignoreCase = true)) {
                    // The header visibility follows the entry's new selected state.
                    if (fragInstance.reasonList[position].isSelected) {
                        (fragInstance.binding!!.tvHeader2 as TextView).visibility = View.VISIBLE
                    } else {
                        (fragInstance.binding!!.tvHeader2 as TextView).visibility = View.GONE
                    }
                }
            }
            8 -> {
                p1 as ReplaceLanguageModel
                val position = (p2 as Number).toInt()
                val fragment = target as SoundBoxLanguageFragment
                SoundBoxLanguageListHelper.updateSelection(fragment.languageList, position)
                Logger.getLogger(SoundBoxLanguageFragment::class.java.simpleName)
                    .log(Level.SEVERE, "${p1.title} $position")
                fragment.soundBoxLanguageAdapter.notifyDataSetChanged()
            }
            else -> {
                // The Compose branch (FeatureSelectActivity's setContent content as the Compose
                // compiler wrote it) stands in DispatchLambdaLibraryParts.kt, left out of the build.
            }
        }
        // Every branch, including the early return in branch 7, yields Unit.
        return Unit
    }
}
