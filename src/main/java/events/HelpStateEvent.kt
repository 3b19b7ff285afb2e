package events

/**
 * Posted on the event bus when the help screen's content is ready; the help screen lays out its list
 * on it.
 */
class HelpStateEvent
