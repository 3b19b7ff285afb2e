/*
 * Shows a bottom sheet that lists languages in a two-column grid, with a Done button that just
 * dismisses it. When the dialog appears, a listener makes the sheet container transparent, and
 * onStart expands the sheet fully while capping its height. The language list must be supplied as
 * a serializable ArrayList under the "languageList" key; if it is missing, the cast of null to a
 * non-null list throws.
 */
package app.language

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.events.SaveLanguageEvent
import app.ui2.LanguageAdapter
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.MainThreadHolder
import com.garnerex.core.translateapp.selectlangauge.model.LanguageData
import com.pridelor.merchant.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.greenrobot.eventbus.Subscribe
class LanguageSelectionSheet : BottomSheetDialogFragment() {

    private var recyclerView: RecyclerView? = null
    var adapter: LanguageAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MainThreadHolder.mainThreadConsumer.d(this)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The listener runs at show time, once the sheet container view exists, and finds that
        // container by id.
        dialog.setOnShowListener(TransparentSheetListener(dialog))
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.dialog_language_selection, container, false)
        recyclerView = view.findViewById(R.id.languageRecyclerView)
        val btnDone = view.findViewById<Button>(R.id.btnDone)

        recyclerView?.layoutManager = GridLayoutManager(context, 2)

        // Get language list from arguments
        val list = arguments?.getSerializable("languageList") as ArrayList<LanguageData>
        // With no attached context the adapter stays null, and the grid shows nothing.
        adapter = context?.let { LanguageAdapter(list, it) }

        recyclerView?.adapter = adapter

        btnDone.setOnClickListener {
            dismiss()
        }

        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        MainThreadHolder.mainThreadConsumer.f(this)
    }

    @Subscribe
    fun onSaveLanguage(event: SaveLanguageEvent) {
        // Every event, whatever it holds, takes the single else branch: the progress indicator is
        // dismissed and the generic failure toast is shown.
        DialogUtil.dismissProgress()
        when (event) {
            else -> {
                Toast.makeText(
                    requireActivity(),
                    getString(R.string.something_went_wrong),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        val rootView = view
        if (rootView != null) {
            // The fragment's view sits inside the sheet container, so its parent is the view that
            // BottomSheetBehavior is attached to.
            val bottomSheet = rootView.parent as ViewGroup
            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED

            // Cap the sheet at 80% of the screen height
            val maxHeight = (resources.displayMetrics.heightPixels * 0.8).toInt()
            // For example, a 2000-pixel-tall screen gives a 1600-pixel cap; requestLayout applies
            // the cap to the sheet, which has already been laid out.
            behavior.maxHeight = maxHeight
            bottomSheet.requestLayout()
        }
    }
}
