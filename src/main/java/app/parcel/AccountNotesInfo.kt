package app.parcel

import com.google.gson.annotations.SerializedName

/**
 * The account notes answer of the JalroNex account info request: its list of account notes, which
 * the notes screen lists (AccountAdapter) or shows as empty.
 */
class AccountNotesInfo(@SerializedName("accountNotesInfo") private val notes: List<Any>?) {

    fun accountNotesInfo(): List<Any>? = notes
}
