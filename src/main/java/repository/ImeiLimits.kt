package repository

/**
 * The shop address change's data source. Its OTP request (RequestDispatcher kind 22) is built with
 * this repository as the owner; the repository itself holds no state.
 */
class ImeiLimits
