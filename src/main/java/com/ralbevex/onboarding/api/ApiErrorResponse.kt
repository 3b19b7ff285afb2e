package com.ralbevex.onboarding.api

/**
 * A failure result that holds only the error message.
 */
data class ApiErrorResponse<T>(val errorMessage: String) : GenericApiResponse<T>()
