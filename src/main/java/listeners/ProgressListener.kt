package listeners

/**
 * A screen that shows its own progress while its receipt requests run.
 */
interface ProgressListener
