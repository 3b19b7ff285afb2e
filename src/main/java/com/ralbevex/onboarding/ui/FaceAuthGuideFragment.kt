/*
 * Shows the face authentication guide screen and returns to the previous destination when OK is
 * tapped. onCreateView inflates the layout, checks each required child view in a fixed order and
 * builds a FaceAuthGuideBinding from the views it keeps, throwing if any of them is absent.
 * onViewCreated then hides the host activity's close icon and wires the button, relying on the
 * binding set earlier.
 */
package com.ralbevex.onboarding.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings
import com.pridelor.merchant.R
import app.binding2.FaceAuthGuideBinding

class FaceAuthGuideFragment : Fragment() {

    private var _binding: FaceAuthGuideBinding? = null
    /**
     * Non-null only after onCreateView has returned normally, and reading it earlier throws.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        val view = inflater.inflate(R.layout.fragment_face_auth_guide, container, false)
        // Tracks the id of the view being looked up, reported if it is missing.
        var missingId = R.id.btn_ok
        // Each lookup runs only if the previous one found its view, so the first absent view ends
        // the chain.
        val btnOk = ViewBindings.findChildViewById<Button>(view, R.id.btn_ok)
        if (btnOk != null) {
            missingId = R.id.img_keep_lighting
            // Both image views are only checked for presence and are not passed to the binding.
            if (ViewBindings.findChildViewById<ImageView>(view, R.id.img_keep_lighting) != null) {
                missingId = R.id.img_maintain_distance
                if (ViewBindings.findChildViewById<ImageView>(view, R.id.img_maintain_distance) != null) {
                    missingId = R.id.tv_bg_red
                    val tvBgRed = ViewBindings.findChildViewById<TextView>(view, R.id.tv_bg_red)
                    if (tvBgRed != null) {
                        missingId = R.id.tv_face_auth
                        val tvFaceAuth = ViewBindings.findChildViewById<TextView>(view, R.id.tv_face_auth)
                        if (tvFaceAuth != null) {
                            missingId = R.id.tv_guide_for
                            val tvGuideFor = ViewBindings.findChildViewById<TextView>(view, R.id.tv_guide_for)
                            if (tvGuideFor != null) {
                                missingId = R.id.tv_keep_lighting
                                val tvKeepLighting =
                                    ViewBindings.findChildViewById<TextView>(view, R.id.tv_keep_lighting)
                                if (tvKeepLighting != null) {
                                    missingId = R.id.tv_keep_lighting_hindi
                                    val tvKeepLightingHindi =
                                        ViewBindings.findChildViewById<TextView>(view, R.id.tv_keep_lighting_hindi)
                                    if (tvKeepLightingHindi != null) {
                                        missingId = R.id.tv_maintain_distance
                                        val tvMaintainDistance =
                                            ViewBindings.findChildViewById<TextView>(view, R.id.tv_maintain_distance)
                                        if (tvMaintainDistance != null) {
                                            missingId = R.id.tv_maintain_distance_hindi
                                            val tvMaintainDistanceHindi =
                                                ViewBindings.findChildViewById<TextView>(
                                                    view,
                                                    R.id.tv_maintain_distance_hindi
                                                )
                                            if (tvMaintainDistanceHindi != null) {
                                                // The cast requires the layout's root to be a
                                                // ConstraintLayout, otherwise a ClassCastException
                                                // is thrown here.
                                                _binding = FaceAuthGuideBinding(
                                                    view as ConstraintLayout, btnOk, tvBgRed, tvFaceAuth,
                                                    tvGuideFor, tvKeepLighting, tvKeepLightingHindi,
                                                    tvMaintainDistance, tvMaintainDistanceHindi
                                                )
                                                // Returns the binding's root rather than the local
                                                // view reference.
                                                return binding.root
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // missingId holds the id assigned last before the chain broke. For example, if tv_bg_red
        // is absent, missingId is tv_bg_red and the message names that resource.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // After the super call, the host is cast to OnBoardingActivity, which fails in any other
        // activity, before the OK button is wired.
        super.onViewCreated(view, savedInstanceState)
        (activity as OnBoardingActivity).hideCloseIcon()
        // Tapping OK pops back to the previous destination in the navigation graph.
        binding.btnOk.setOnClickListener {
            findNavController().navigateUp()
        }
    }
}
