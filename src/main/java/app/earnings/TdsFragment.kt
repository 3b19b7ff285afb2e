/*
 * Inflates the fragment_tds layout, checks that each of nine child views exists, and wraps the
 * root and those views in an MPinDialogBinding that lives as long as the view. onCreateView must
 * run before onViewCreated, which dereferences the binding with !! to attach a listener to
 * cancelButton. onDestroyView then drops the binding. Creating the view also sets a flag bit on
 * the hosting activity's window.
 */
package app.earnings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import app.binding.MPinDialogBinding
import app.selvavio.ViewClickListener
import com.pridelor.merchant.R

class TdsFragment : Fragment() {
    companion object { const val NONE = 0 }

    /**
     * Non-null only between onCreateView and onDestroyView, so a !! read outside that window
     * throws.
     */
    private var binding: MPinDialogBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_tds, container, false)
        // Each lookup fails fast: if the layout lacks the id, it throws NullPointerException
        // naming the missing resource.
        val cardTransaction = ViewBindings.findChildViewById<CardView>(view, R.id.card_transaction) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.card_transaction)}")
        val downloadBtn = ViewBindings.findChildViewById<Button>(view, R.id.download_btn) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.download_btn)}")
        val fromDivider = ViewBindings.findChildViewById<View>(view, R.id.from_divider) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.from_divider)}")
        val fromSubText = ViewBindings.findChildViewById<TextView>(view, R.id.from_sub_text) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.from_sub_text)}")
        val fromText = ViewBindings.findChildViewById<TextView>(view, R.id.from_text) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.from_text)}")
        val toDivider = ViewBindings.findChildViewById<View>(view, R.id.to_divider) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.to_divider)}")
        val toSubText = ViewBindings.findChildViewById<TextView>(view, R.id.to_sub_text) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.to_sub_text)}")
        val toText = ViewBindings.findChildViewById<TextView>(view, R.id.to_text) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.to_text)}")
        val tvTitle = ViewBindings.findChildViewById<TextView>(view, R.id.tv_title) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.tv_title)}")
        // The cast requires fragment_tds to have a ConstraintLayout at its root; any other root
        // type throws ClassCastException.
        val mPinDialogBinding = MPinDialogBinding(view as ConstraintLayout, cardTransaction, downloadBtn, fromDivider, fromSubText, fromText, toDivider, toSubText, toText, tvTitle, 2)
        binding = mPinDialogBinding
        // The mask and the value are the same bit, so only that flag is turned on and every other
        // window flag is left alone. Nothing here clears it again.
        requireActivity().window.setFlags(8192, 8192)
        return mPinDialogBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference to the torn-down views; the next onCreateView builds a fresh
        // binding.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener is built with code 1.
        binding!!.cancelButton.setOnClickListener(ViewClickListener(1))
    }
}
