package app.pension.ui

/**
 * The APY enrolment container as the customer details step requires its parent to be.
 */
interface UserDetailCallback
