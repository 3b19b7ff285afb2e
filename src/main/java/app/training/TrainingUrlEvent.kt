package app.training

/**
 * Posted on the event bus once the training flags have been fetched.
 */
class TrainingUrlEvent
