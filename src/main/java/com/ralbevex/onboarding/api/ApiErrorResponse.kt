package com.ralbevex.onboarding.api

/**
 * A failure result that holds only the error message and passes null to the base.
 */
data class ApiErrorResponse<T>(val errorMessage: String) : GenericApiResponse<T>(null)
