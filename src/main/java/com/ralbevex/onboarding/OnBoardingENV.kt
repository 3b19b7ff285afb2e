/*
 * Names each build environment with a lowercase string that setUserType compares.
 */
package com.ralbevex.onboarding

enum class OnBoardingENV(val env: String) {
    RELEASE("release"),
    PREPROD("preprod"),
    DEBUG("debug"),
    PLAYSTORE("playstore")
}
