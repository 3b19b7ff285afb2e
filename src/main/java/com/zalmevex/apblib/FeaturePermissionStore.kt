package com.zalmevex.apblib

/**
 * The retailer's feature permissions by use case, which the common web screen checks before a
 * journey that may need training first: the item's resource code and whether training is on.
 */
object FeaturePermissionStore {
    @JvmField
    val featurePermissions = HashMap<String, FeaturePermissionItem>()
}

class FeaturePermissionItem(val resourceCode: String, val trainingEnabled: Boolean)
