package app.pension.ui

/**
 * The APY enrolment container as the profile update knows it.
 */
interface ProfileUpdateCallback2
