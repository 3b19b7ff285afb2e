package app.insurance2

/**
 * The insurance history screen as its list rows see it; their retry and SMS actions go to it.
 */
interface InsuranceHistoryView
