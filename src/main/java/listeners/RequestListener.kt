package listeners

/** Marks a listener that one Volley request is handed, for its answer and its failure. */
interface RequestListener
