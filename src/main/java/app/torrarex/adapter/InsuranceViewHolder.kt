/*
 * Holds the insurance card row binding, whose root becomes itemView.
 */
package app.torrarex.adapter

import androidx.recyclerview.widget.RecyclerView
import app.binding.ConsentDialogBinding

class InsuranceViewHolder(val binding: ConsentDialogBinding) : RecyclerView.ViewHolder(binding.root)
