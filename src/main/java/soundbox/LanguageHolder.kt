package soundbox

import com.pridelor.merchant.feature.soundbox.status.models.LanguageModel

/**
 * The languages of the merchant's soundbox, with the one chosen marked selected; the subscription
 * screen fills it and the language screens read it.
 */
object LanguageHolder {
    @JvmStatic
    var languages: ArrayList<LanguageModel> = ArrayList()

    @JvmStatic
    fun getInstance(): LanguageHolder = this

    @JvmStatic
    fun setLanguages(list: ArrayList<LanguageModel>, index: Int) {
        languages = list
        updateSelection(list, index)
    }

    /** Marks the entry at [position] selected and every other one not. */
    @JvmStatic
    fun updateSelection(list: List<LanguageModel>, position: Int) {
        list.forEachIndexed { i, language -> language.isSelected = i == position }
    }
}
