package com.ralbevex.onboarding.api

/**
 * A result with no body.
 */
class ApiEmptyResponse<T> : GenericApiResponse<T>()
