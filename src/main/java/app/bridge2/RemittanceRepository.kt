package app.bridge2

/**
 * The remittance repository that the send-money view models hand to their request dispatchers,
 * which run the request that each dispatch kind names.
 */
class RemittanceRepository
