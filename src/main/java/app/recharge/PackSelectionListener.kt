package app.recharge

/**
 * The recharge screen that a pack picked in the plan list fills: the pack's amount goes to its
 * amount field and the plan sheet closes.
 */
interface PackSelectionListener
