package store

import com.pridelor.promoter.soundbox.features.replace.models.LanguageModel

/**
 * The languages offered for the replacement soundbox, with the one chosen marked selected; the
 * pending-replace screen fills it and the language screen reads it.
 */
object SoundBoxLanguageListHelper {
    @JvmStatic
    var languageList: ArrayList<LanguageModel> = ArrayList()

    /** Keeps [list] as the offered languages and selects the entry at [position]. */
    @JvmStatic
    fun selectLanguage(list: ArrayList<LanguageModel>, position: Int) {
        languageList = list
        updateSelection(list, position)
    }

    /** Marks the entry at [position] selected and every other one not. */
    @JvmStatic
    fun updateSelection(list: List<LanguageModel>, position: Int) {
        list.forEachIndexed { i, language -> language.isSelected = i == position }
    }
}
