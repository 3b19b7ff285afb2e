/*
 * Shows a given bitmap full screen in a dialog that a tap outside cannot close. onCreateView
 * inflates the layout, finds the close and image views and wraps them in a binding. onViewCreated
 * then uses that binding to set the bitmap and the close listener. onDestroyView clears the
 * binding. The companion object holds the close-button and back-key handlers.
 */
package com.ralbevex.onboarding.utils

import android.content.DialogInterface
import android.graphics.Bitmap
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBindings
import app.binding2.ZoomImageBinding
import com.pridelor.merchant.R

class ZoomImageFragment(private val bitmap: Bitmap) : DialogFragment() {

    private var _binding: ZoomImageBinding? = null
    /**
     * This throws if read before onCreateView sets _binding or after onDestroyView clears it.
     */
    private val binding get() = _binding!!

    override fun getTheme(): Int {
        return R.style.FullScreenDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.fragment_zoom_image_view, container, false)
        // missingId records which lookup failed. It starts at imgClose and moves to imgFullImage
        // once imgClose is found, so the exception below names the first missing view.
        var missingId = R.id.imgClose
        val imgClose = ViewBindings.findChildViewById<ImageView>(rootView, R.id.imgClose)
        if (imgClose != null) {
            missingId = R.id.imgFullImage
            val imgFullImage = ViewBindings.findChildViewById<ImageView>(rootView, R.id.imgFullImage)
            if (imgFullImage != null) {
                _binding = ZoomImageBinding(rootView as ConstraintLayout, imgClose, imgFullImage)
                val view = binding.root
                isCancelable = false // Dismissal is handled by the close button and the back key
                return view
            }
        }
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.imgFullImage.setImageBitmap(bitmap)
        binding.imgClose.setOnClickListener { onCloseButtonClick(this, it) }

        //Dismiss fragment on pressing back key
        dialog?.setOnKeyListener(ZoomKeyListener())
    }

    companion object {
        @JvmStatic
        fun onCloseButtonClick(fragment: ZoomImageFragment, view: View) {
            // Nothing happens if the fragment has no dialog.
            fragment.dialog?.dismiss()
        }

        @JvmStatic
        fun onDialogKeyDown(di: DialogInterface?, i: Int, keyEvent: KeyEvent?): Boolean {
            // Only the back key is consumed. Returning false for other keys lets the dialog handle
            // them normally.
            if (i == KeyEvent.KEYCODE_BACK) {
                di?.dismiss()
                return true
            }
            return false
        }
    }
}
