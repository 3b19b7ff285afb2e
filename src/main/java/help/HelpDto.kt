/*
 * Gson model of one help section: a title and its FAQ list, both nullable.
 */
package help

import com.google.gson.annotations.SerializedName

data class HelpDto(

    @SerializedName("title")
    val title: String?,

    @SerializedName("faqs")
    val faqs: List<QuesAnsDto>?
)
