package app.home2

import services.CacheEntry

/**
 * One row of the retailer home's section list: [type] picks its layout in HomeSectionAdapter
 * ("Nuggets", "Growth Widget", "All Services", "Trishul Nuggets", "Banner", "Warning"), [items] are
 * the product tiles it shows, and the warning row shows [customField1] over [customField2].
 */
data class HomeSection(
    val type: String?,
    val items: List<CacheEntry> = emptyList(),
    val customField1: String? = null,
    val customField2: String? = null
)
