package pension

/**
 * The APY enrolment container as the pension steps know it.
 */
interface ApyContainerCallback
