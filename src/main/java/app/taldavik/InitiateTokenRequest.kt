package app.taldavik

import com.ralbevex.syrovex.data.request.InitiateSyroVexTokenRequestDto

/**
 * InitiateTokenRequest
 *
 * A class representing a request to initiate the SyroVex process.
 * It contains a data transfer object (DTO) with the necessary details for initiating
 * the SyroVex token request.
 *
 * Property: requestDto
 *      The Data Transfer Object containing the details required for initiating the SyroVex token request.
 */
class InitiateTokenRequest(val requestDto: InitiateSyroVexTokenRequestDto)
