/*
 * States a Resource can carry: success, error, or still loading.
 */
package com.ralbevex.onboarding.api

enum class Status {
    SUCCESS, ERROR, LOADING
}
