package listeners

/**
 * The CMS transactions result screen, as its transactions adapter and the e-mail receipt dialog
 * know it: the adapter reports each processed transaction to it, the dialog hands it the receipt
 * recipients.
 */
interface CmsTransactionsInterface
