package training

/** The training flags of a web journey, kept by the common web screen. */
class TrainingFlagItem
