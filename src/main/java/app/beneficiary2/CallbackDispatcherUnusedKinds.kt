package app.beneficiary2

import app.selvavio.AddAccountViewHolder
import app.selvavio.AccountsAdapter
import app.selvavio.AddAccountClickListener

// Mode 2 of CallbackDispatcher (its invoke branch and its branch of the String overload), moved
// here unchanged and left out of the build: no source builds CallbackDispatcher with it (the
// employer account rows set their own listeners), and what it uses (AddAccountViewHolder.binding
// with selectedText, defaultText and actionButton, app.selvavio.AddAccountClickListener) stands
// nowhere in the tree.
private class CallbackDispatcherUnusedKinds(private val mode: Int, private val target: Any?, private val argument: Any?) {
    fun invoke(p: Any?) {
        when (mode) {
            2 -> {
                // Modes 2 and 8 both pass a String to the overload below. Mode 2 fills an account
                // row, and mode 8 falls into its report-type branch.
                invoke(p as String)
            }
        }
    }

    private operator fun invoke(str: String?) {
        when (mode) {
            2 -> {
                val holder = target as AddAccountViewHolder
                holder.binding.selectedText.setText(str)
                holder.binding
                    .defaultText
                    .setText((argument as AccountsAdapter).defaultValue)
                val binding = holder.binding
                binding.actionButton
                    .setOnClickListener(AddAccountClickListener(0))
            }
        }
    }
}
