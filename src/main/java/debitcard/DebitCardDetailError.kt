package debitcard

/**
 * The event that DebitCardInstaDetailFragment's error subscriber takes. The card detail request
 * posts its errors as DebitCardResponseHolder, so nothing posts this one.
 */
class DebitCardDetailError
