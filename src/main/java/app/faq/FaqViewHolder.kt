package app.faq

import androidx.recyclerview.widget.RecyclerView
import app.binding.RecyclerListBinding

/**
 * FaqViewHolder
 *
 * ViewHolder for a FAQ section row in the FAQ list.
 *
 * binding: RecyclerListBinding — gives access to the section title TextView
 * and the nested RecyclerView holding the questions and answers.
 */
class FaqViewHolder(val binding: RecyclerListBinding) :
    RecyclerView.ViewHolder(binding.root)
