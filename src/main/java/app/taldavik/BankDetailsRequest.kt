package app.taldavik

import com.ralbevex.syrovex.data.request.SyroVexBankDetailsRequestDto

/**
 * BankDetailsRequest
 *
 * A class that encapsulates a request for bank details information.
 * It contains a data transfer object (DTO) that includes necessary fields
 * for requesting bank details.
 *
 * Property: bankDetailsRequestDto
 *      The Data Transfer Object containing the details required for the bank details request.
 */

class BankDetailsRequest(
    val bankDetailsRequestDto: SyroVexBankDetailsRequestDto
)
