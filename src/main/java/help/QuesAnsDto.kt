/*
 * Gson model of one FAQ entry, a question and its answer, both non-null.
 */
package help

import com.google.gson.annotations.SerializedName

data class QuesAnsDto(
    @SerializedName("question")
    val question: String,
    @SerializedName("answer")
    val answer: String
)
