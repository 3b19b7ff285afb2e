package cardconfig

/** The card inventory config request: the retailer's session. */
data class CardConfigDto(
    val feSessionId: String
)
