package app.pension.ui

/**
 * The APY enrolment container as its profile and payment steps require their parent to be.
 */
interface ProfileUpdateCallback
