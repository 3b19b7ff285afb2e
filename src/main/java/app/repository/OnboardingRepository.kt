package app.repository

/**
 * The retailer onboarding view models' repository, handed to each request they dispatch.
 */
class OnboardingRepository
