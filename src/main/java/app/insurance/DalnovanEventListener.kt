package app.insurance

/**
 * The PMJJBY enrolment container as the nominee step requires its parent to be.
 */
interface DalnovanEventListener
