package security

/**
 * Stands for the decoder of a key that a native key library gives encoded (the mATM test salt of the
 * two-factor screen). That decoder would uncover the app's hidden keys and is not written: it fails.
 */
fun String.dc(): String =
    throw UnsupportedOperationException("the decoder of the app's encoded keys is not part of this build")
