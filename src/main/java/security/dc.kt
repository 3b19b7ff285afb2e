package security

import app.auth.session.KuaOnBoardingData

/**
 * Stands for the decoder of a key that a native key library gives encoded (the mATM test salt of the
 * two-factor screen): the same decoder as KuaOnBoardingData.decode, which is not written and fails.
 */
fun String.dc(): String = KuaOnBoardingData.decode(this)
