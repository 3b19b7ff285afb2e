package soundbox.replace

import app.log.DialogUtils2
import com.pridelor.common.SoundBoxFaqAdapter
import com.pridelor.common.SoundBoxQuesAnsDto

/**
 * Shows the loaded soundbox FAQs in the pending-replacement screen. The loader is hidden first; a
 * null or empty list leaves the FAQ list untouched.
 */
class FaqsLoadedHandler(private val fragment: SoundBoxPendingReplaceFragment) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        @Suppress("UNCHECKED_CAST")
        val itemList = p1 as List<SoundBoxQuesAnsDto>?
        DialogUtils2.hideProgress()
        if (itemList.isNullOrEmpty()) return
        fragment.binding!!.recyclerView.adapter = SoundBoxFaqAdapter(itemList)
    }
}
