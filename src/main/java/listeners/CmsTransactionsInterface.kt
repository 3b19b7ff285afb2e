package listeners

/**
 * The CMS transactions result screen, as the e-mail receipt dialog knows it: the dialog hands it
 * the recipients and it sends one receipt per checked transaction.
 */
interface CmsTransactionsInterface
