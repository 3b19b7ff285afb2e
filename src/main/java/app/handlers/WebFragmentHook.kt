package app.handlers

/**
 * Made once as the AEPS web screen is built, holding the screen; the screen calls nothing on it.
 */
class WebFragmentHook(@JvmField val fragment: AepsWebFragment, @JvmField val kind: Int)
