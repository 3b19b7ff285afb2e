package app.taldavik

import com.ralbevex.syrovex.data.request.SyroVexShopDetailRequestDto

/**
 * ShopDetailRequest
 *
 * Represents a request for shop details.
 *
 * Property: shopDetailSyroVexRequestDto
 *  A Data Transfer Object containing the details necessary for a shop detail request.
 */
class ShopDetailRequest(val shopDetailSyroVexRequestDto: SyroVexShopDetailRequestDto)
