package com.ralbevex.onboarding.api

/**
 * A result with no body, which passes null to GenericApiResponse.
 */
class ApiEmptyResponse<T> : GenericApiResponse<T>(null)
