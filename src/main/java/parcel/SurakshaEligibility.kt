package parcel

/** The Suraksha eligibility reply body; CheckSurakshaEligibilityDetails only checks that it parses. */
class SurakshaEligibility
