package app.insurance

/**
 * The PMJJBY enrolment container as the authentication steps require their parent to be.
 */
interface StepNavigationListener
