/*
 * Lists question-and-answer rows that start collapsed; tapping a row shows or hides its answer
 * while animating the arrow between 0 and 90 degrees. Each bind resets the answer and arrow, so
 * expanded state is lost when rows are recycled or rebound.
 */
package com.pridelor.common

import android.animation.ObjectAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import databinding.ParentItemSoundboxFaqsBinding

class SoundBoxFaqAdapter(
        private  var parentList: List<SoundBoxQuesAnsDto>
        ): RecyclerView.Adapter<SoundBoxFaqAdapter.ParentViewHolder>(){

   /**
    * Set in onCreateViewHolder; reading it before the first holder is created throws
    * UninitializedPropertyAccessException.
    */
   lateinit var context: Context

    inner class ParentViewHolder(val binding: ParentItemSoundboxFaqsBinding): RecyclerView.ViewHolder(binding.root)

   override fun getItemCount(): Int = parentList.size

   override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParentViewHolder {
       val holder = ParentItemSoundboxFaqsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
       context = parent.context
       return ParentViewHolder(holder)
   }

   override fun onBindViewHolder(holder: ParentViewHolder, position: Int) {
       val model = parentList[position]
       holder.binding.apply {
           tvQueryText.text = model.question
           tvFaqAnswer.text = model.answer
           // This reset is needed because a recycled holder may still show another row's expanded
           // state.
           tvFaqAnswer.isVisible = false
           ivArrowRight.rotation = 0f
       }
       // A fresh listener is set on every bind, so it always acts on the holder's current row.
       holder.itemView.setOnClickListener {
           onParentItemClick(holder, this, it)
       }
   }

   // Toggles the answer and rotates the arrow to match.
   fun onParentItemClick(holder: ParentViewHolder, adapter: SoundBoxFaqAdapter, view: View) {
       // The answer's visibility is the only expand state kept; 90 degrees marks expanded.
       if (holder.binding.tvFaqAnswer.isVisible) {
           adapter.rotateAnimation(holder.binding.ivArrowRight, 90f, 0f)
           holder.binding.tvFaqAnswer.isVisible = false
       } else {
           adapter.rotateAnimation(holder.binding.ivArrowRight, 0f, 90f)
           holder.binding.tvFaqAnswer.isVisible = true
       }
   }

   private fun rotateAnimation(view: View, fromAngle: Float, toAngle: Float) {
       // The start angle is set explicitly, so a tap during a running animation makes the arrow
       // jump.
       val objAnimator = ObjectAnimator.ofFloat(view, "rotation", fromAngle, toAngle)
       objAnimator.repeatCount = 0
       objAnimator.duration = 500
       objAnimator.start()
   }

}
