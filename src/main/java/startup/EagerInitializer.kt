package startup

/**
 * Made once, when CommonUtils2 (app.dto2) is first loaded; it holds no state of its own.
 */
class EagerInitializer
