package app.taldavik

import com.ralbevex.syrovex.data.request.SyroVexCloseAndCreateRequestDto

/**
 * CloseAndCreateRequest
 *
 * A class representing a request to close and create something in the system
 * using the specified request data transfer object (DTO).
 *
 * Property: requestDto
 *      The Data Transfer Object containing the details required for closing and creating.
 */
class CloseAndCreateRequest(val requestDto: SyroVexCloseAndCreateRequestDto)
