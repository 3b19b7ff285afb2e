package app.action

/**
 * One value tagged with the kind its maker gave: the customer account details answer posted on
 * the event bus (kind 3), or the display metrics the image memory sizing keeps (kind 10).
 */
class ImageUploadAction(@JvmField val value: Any?, @JvmField val kind: Int)
